package com.jaldavan.daao.ui.iview;

import android.widget.ImageView;

import com.jaldavan.daao.ui.adapter.BannerAdapter;

/**
 * The home page's banner.
 */
public interface IHomeView {
    /** Adds one page indicator dot. */
    void addPoint(ImageView point);

    /**
     * Gives the banner pager its adapter.
     */
    void setBannerAdapter(BannerAdapter bannerAdapter);
}
