/*
 * Feeds banner pages to a ViewPager from a fixed list of image views and reuses them in an endless
 * loop. getCount reports Integer.MAX_VALUE pages for a non-empty list so the user can keep
 * swiping. instantiateItem maps each page to an image by its position modulo the list size.
 */
package com.jaldavan.daao.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页 Banner：无限循环，第 position 页显示第 position % size 张图。
 */
public class BannerAdapter extends PagerAdapter {

    private List<ImageView> list;

    public BannerAdapter(List<ImageView> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages, which also keeps instantiateItem from taking a modulo by
        // zero; e.g. with 3 images, page 7 shows image 1.
        return list.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = list.get(position % list.size());
        //图片少于3张时同一个 view 会被再次使用，先从原来的位置移走
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不移除：同一个 view 可能已在别的页面显示，下次 instantiateItem 时再移动
    }
}
