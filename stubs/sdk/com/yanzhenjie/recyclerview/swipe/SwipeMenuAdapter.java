package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the yanzhenjie swipe list's 1.0 SwipeMenuAdapter (recyclerview-swipe 1.0.x, not
 * served here). As in the library, a row whose view type gets menu items from the list's creator
 * is wrapped in a SwipeMenuLayout, and that wrapper is what onCompatCreateViewHolder receives;
 * other rows get their content view as it is. A rebound row starts with its menu closed.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        SwipeMenuLayout layout = null;
        if (parent instanceof SwipeMenuRecyclerView && ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator() != null) {
            SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            list.getSwipeMenuCreator().onCreateMenu(leftMenu, rightMenu, viewType);
            if (!leftMenu.getMenuItems().isEmpty() || !rightMenu.getMenuItems().isEmpty()) {
                layout = new SwipeMenuLayout(list, contentView, leftMenu, rightMenu);
                contentView = layout;
            }
        }
        VH holder = onCompatCreateViewHolder(contentView, viewType);
        if (layout != null) {
            layout.holder = holder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).smoothCloseMenu();
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
