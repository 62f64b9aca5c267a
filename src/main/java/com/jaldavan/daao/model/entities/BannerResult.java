package com.jaldavan.daao.model.entities;

import java.util.List;

/**
 * The home banners, stored in Realm as they arrive.
 */
public class BannerResult {
    /**
     * Written to Realm as they arrive, in this order.
     */
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }
}
