/*
 * Draws a divider under each visible item of a vertical RecyclerView and reserves space for it.
 * getItemOffsets adds the divider's intrinsic height below every item. onDraw paints the drawable
 * across the list's padded width at the bottom of each child.
 */
package com.jaldavan.daao.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每一项之后画一条 setDrawable 给的 drawable（高度取 drawable 的固有高度）。
 * 调用处都是竖向列表，orientation 只有 VERTICAL。
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private final Rect mBounds = new Rect();

    public MyDividerItemDecoration(Context context, int orientation) {
    }

    /**
     * Must be called before the list uses the decoration, since both callbacks read mDivider.
     */
    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY keeps each divider with its item while the item animates. The
            // divider fills the bottom of the space getItemOffsets reserved; e.g. a 2px divider
            // under a child whose bounds end at 100 spans 98 to 100.
            int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            mDivider.setBounds(left, bottom - mDivider.getIntrinsicHeight(), right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
