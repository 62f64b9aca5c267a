package com.jaldavan.daao.ui.iview;

import android.support.v7.widget.RecyclerView;

/**
 * The category page: a left menu of top-level categories and a right list of their children.
 */
public interface ICategoryView {
    RecyclerView getLeftMenu();

    RecyclerView getRightMenu();

    /**
     * Scroll the left or right list so the item at position is shown.
     */
    void leftScrollToPosition(int position);

    void rightScrollToPosition(int position);
}
