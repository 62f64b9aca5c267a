/*
 * Carries two lists of Goods, buy and look, each set and read as a whole; either list stays null
 * until its setter runs.
 */
package com.jaldavan.daao.model.entities;

import java.util.ArrayList;

public class RandomResult {
    private ArrayList<Goods> buy;
    private ArrayList<Goods> look;

    public ArrayList<Goods> getBuy() {
        return buy;
    }

    public void setBuy(ArrayList<Goods> buy) {
        this.buy = buy;
    }

    public ArrayList<Goods> getLook() {
        return look;
    }

    public void setLook(ArrayList<Goods> look) {
        this.look = look;
    }
}
