package com.yanzhenjie.recyclerview.swipe;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the yanzhenjie swipe list's 1.0 SwipeMenu (recyclerview-swipe 1.0.x, not served
 * here): the items of one side's menu and how they are stacked.
 */
public class SwipeMenu {
    private int orientation = LinearLayout.HORIZONTAL;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    int getOrientation() {
        return orientation;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
