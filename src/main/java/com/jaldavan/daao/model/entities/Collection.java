package com.jaldavan.daao.model.entities;

/**
 * A favourite goods row; also the answer of the favourite add/check/delete calls, where only
 * collection_id matters (above 0 = collected).
 */
public class Collection {
    /**
     * Above 0 means the goods is collected. It is also the id collection_delete expects.
     */
    private int collection_id;
    private int goods_id;
    private String goods_name;
    private String goods_thumb;
    /**
     * Price as sent by the server, as a float.
     */
    private float shop_price;

    public int getCollection_id() {
        return collection_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public float getShop_price() {
        return shop_price;
    }
}
