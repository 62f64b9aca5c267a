package com.jaldavan.daao.model.entities;

import io.realm.RealmObject;

/**
 * A home banner, kept in Realm. A banner opens its goods when goods_id is above 0, otherwise its
 * url. It has no primary key: the wire data carries no id, and the stored banners are wiped before
 * each new list is written, so rows are appended.
 */
public class Banner extends RealmObject {
    private String src;
    private String url;
    /**
     * The goods to open when its goods_id is above 0; otherwise url is used.
     */
    private Goods goods;

    /**
     * Realm needs a public no-argument constructor.
     */
    public Banner() {
    }

    public Banner(String src, String url, Goods goods) {
        this.src = src;
        this.url = url;
        this.goods = goods;
    }

    public String getSrc() {
        return src;
    }

    public String getUrl() {
        return url;
    }

    public Goods getGoods() {
        return goods;
    }

    /**
     * A detached copy that stays usable after the Realm is closed.
     */
    @Override
    public Banner clone() {
        // The linked goods is cloned too. Keeping the reference would leave a Realm-managed object
        // inside the detached copy.
        return new Banner(src, url, goods == null ? null : goods.clone());
    }
}
