/*
 * Holds one button's settings, read directly by SwipeMenuLayout; each setter only stores its value
 * and returns this.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the yanzhenjie swipe list's 1.0 SwipeMenuItem (recyclerview-swipe 1.0.x, not
 * served here): one menu button, set up with builder-style setters.
 */
public class SwipeMenuItem {
    final Context context;
    int backgroundRes;
    String text;
    int textColor;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    int weight;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public SwipeMenuItem setWeight(int weight) {
        this.weight = weight;
        return this;
    }
}
