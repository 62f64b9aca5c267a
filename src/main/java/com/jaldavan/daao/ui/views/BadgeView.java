/*
 * Draws a count badge as a small rounded TextView laid over another view. The constructor fixes
 * the size, padding, colours and rounded background, and the badge starts hidden with count 0.
 * setBadgeCount changes the text and visibility. setTargetView puts the badge into a FrameLayout
 * that holds the target.
 */
package com.jaldavan.daao.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：数字显示在目标控件的右上角，为 0 时隐藏。
 * The target is wrapped in a FrameLayout (unless its parent already is one) and the badge is laid
 * over it; setting a new target moves the badge away from the old one.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = dip2Px(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dip2Px(16));
        setMinHeight(dip2Px(16));
        // The corner radius is half the 16dp minimum size, so at its minimum size the badge is a
        // circle.
        float r = dip2Px(8);
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        background.getPaint().setColor(Color.parseColor("#E4393C"));
        setBackground(background);
        setBadgeCount(0);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Only exactly 0 hides the badge; any other count, negative ones included, is shown as its
        // number.
        setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    public void setTargetView(View target) {
        // The badge leaves any earlier parent first, since a view can have only one parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A FrameLayout parent is used as it is, with the badge added as its last child so it
        // draws over the target. A target with no parent leaves the badge detached.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The wrapper takes the target's index and layout params, so the target keeps its
            // place and size; e.g. a target at index 2 of a LinearLayout is replaced at index 2 by
            // a FrameLayout that holds it.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    private int dip2Px(float dip) {
        // Rounds to the nearest pixel; e.g. 16dp at density 1.33 is 21.28, plus 0.5, truncated to
        // 21.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
