package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for the yanzhenjie swipe list's 1.0 SwipeMenuRecyclerView (recyclerview-swipe 1.0.x;
 * only 1.1.4, without this API, is served): a RecyclerView holding the menu creator and the menu
 * click listener that a SwipeMenuAdapter's rows use. The creator is asked when a row is created,
 * so it may be set after the adapter.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    SwipeMenuCreator getSwipeMenuCreator() {
        return swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        swipeMenuItemClickListener = listener;
    }

    OnSwipeMenuItemClickListener getSwipeMenuItemClickListener() {
        return swipeMenuItemClickListener;
    }
}
