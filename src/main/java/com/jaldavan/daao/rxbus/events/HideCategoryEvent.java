/*
 * Carries two selection indexes, a category id and a category name, all set together by the
 * four-argument constructor and exposed read-only through getters.
 */
package com.jaldavan.daao.rxbus.events;

public class HideCategoryEvent {

    private int left_selected;
    private int right_seleted;
    private int catid;
    private String catName;

    public HideCategoryEvent(int left_selected, int right_seleted, int catid, String catName){
        this.left_selected = left_selected;
        this.right_seleted = right_seleted;
        this.catid = catid;
        this.catName = catName;
    }

    /**
     * The no-argument form leaves both indexes and catid at 0 and catName null.
     */
    public HideCategoryEvent(){

    }

    public int getLeft_selected() {
        return left_selected;
    }

    public int getRight_seleted() {
        return right_seleted;
    }

    public int getCatid() {
        return catid;
    }

    public String getCatName() {
        return catName;
    }
}
