/*
 * Wraps one Goods in the goodsinfo field, which stays null until setGoodsinfo is called.
 */
package com.jaldavan.daao.model.entities;

public class GoodsInfoResult {
    private Goods goodsinfo;

    public Goods getGoodsinfo() {
        return goodsinfo;
    }

    public void setGoodsinfo(Goods goodsinfo) {
        this.goodsinfo = goodsinfo;
    }
}
