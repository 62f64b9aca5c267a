package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for the yanzhenjie swipe list's 1.0 OnSwipeMenuItemClickListener (recyclerview-swipe
 * 1.0.x, not served here). direction is SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION,
 * the side of the tapped menu.
 */
public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
