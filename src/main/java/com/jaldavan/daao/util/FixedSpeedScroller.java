/*
 * A Scroller that gives every scroll the same length of time, mDuration, whatever duration the
 * caller asks for.
 */
package com.jaldavan.daao.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的 Scroller，用反射装进 ViewPager 以控制 banner 的滚动速度。
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * In milliseconds, as the Scroller durations are.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Affects only scrolls started after the call.
     */
    public void setmDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller passes is ignored, and mDuration is used instead.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
