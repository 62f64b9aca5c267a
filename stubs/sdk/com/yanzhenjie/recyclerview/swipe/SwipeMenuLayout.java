/*
 * Builds the row as a FrameLayout with up to two hidden menus under the content, each a
 * LinearLayout of centred TextView buttons made from the SwipeMenuItem fields; a side with no
 * items gets no menu. At most one menu is open, tracked in openMenu, and opening one first closes
 * the other. When a drag starts, or a tap only closes the open menu, the row's own handling gets a
 * cancel event, so its press or click does not fire. The holder field must be set before a button
 * is tapped, because the click reports the holder's adapter position.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the yanzhenjie swipe list's 1.0 SwipeMenuLayout (recyclerview-swipe 1.0.x, not
 * served here): one row, its content on top of its menus. Dragging the row sideways further than
 * the touch slop opens the menu on the side it uncovers (content shifted by the menu's width);
 * a tap on a menu item calls the list's OnSwipeMenuItemClickListener with this row, its adapter
 * position, the item's index and the side; a tap on the row while a menu is open closes it.
 * Opening and closing are immediate, not animated.
 */
public class SwipeMenuLayout extends FrameLayout implements Closeable {
    private final SwipeMenuRecyclerView list;
    private final View content;
    private final LinearLayout leftMenu;
    private final LinearLayout rightMenu;
    private final int touchSlop;
    RecyclerView.ViewHolder holder;

    private LinearLayout openMenu;
    private float downX;
    private float downY;
    private boolean dragging;

    SwipeMenuLayout(SwipeMenuRecyclerView list, View contentView, SwipeMenu left, SwipeMenu right) {
        super(list.getContext());
        this.list = list;
        this.content = contentView;
        touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        leftMenu = addMenu(left, SwipeMenuRecyclerView.LEFT_DIRECTION, Gravity.START);
        rightMenu = addMenu(right, SwipeMenuRecyclerView.RIGHT_DIRECTION, Gravity.END);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private LinearLayout addMenu(SwipeMenu menu, final int direction, int gravity) {
        List<SwipeMenuItem> items = menu.getMenuItems();
        if (items.isEmpty()) {
            return null;
        }
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(menu.getOrientation());
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(item.context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            if (item.backgroundRes != 0) {
                button.setBackground(ContextCompat.getDrawable(item.context, item.backgroundRes));
            }
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSwipeMenuItemClickListener listener = list.getSwipeMenuItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(SwipeMenuLayout.this, holder.getAdapterPosition(), menuPosition, direction);
                    }
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, item.height, item.weight));
        }
        menuView.setVisibility(INVISIBLE);
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return menuView;
    }

    /**
     * The menu on the given side (SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION), or
     * null when that side has none; its children are the item buttons.
     */
    public ViewGroup getMenuView(int direction) {
        return direction == SwipeMenuRecyclerView.LEFT_DIRECTION ? leftMenu : rightMenu;
    }

    public boolean isMenuOpen() {
        return openMenu != null;
    }

    private void open(LinearLayout menu) {
        smoothCloseMenu();
        if (menu == null) {
            return;
        }
        openMenu = menu;
        menu.setVisibility(VISIBLE);
        content.setTranslationX(menu == rightMenu ? -menu.getWidth() : menu.getWidth());
    }

    @Override
    public void smoothCloseMenu() {
        if (openMenu != null) {
            openMenu.setVisibility(INVISIBLE);
            openMenu = null;
        }
        content.setTranslationX(0);
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                return dragging || super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    float dx = ev.getX() - downX;
                    if (isMenuOpen() && (openMenu == rightMenu) == (dx > 0)) {
                        smoothCloseMenu();
                    } else {
                        open(dx < 0 ? rightMenu : leftMenu);
                    }
                    return true;
                }
                if (isMenuOpen()) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    smoothCloseMenu();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                dragging = false;
                return super.onTouchEvent(ev);
        }
    }
}
