package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for the yanzhenjie swipe list's 1.0 SwipeMenuCreator (recyclerview-swipe 1.0.x, not
 * served here): fills the left and right menus for rows of one view type.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
