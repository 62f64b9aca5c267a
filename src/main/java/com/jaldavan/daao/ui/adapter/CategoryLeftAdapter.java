/*
 * Shows the left column of categories. The row whose cat_id equals select_id gets the selected
 * background and the light icon, and every other row gets the menu background and the grey icon,
 * with icons loaded through Glide. Tapping a row stores that category's id, redraws every row with
 * notifyDataSetChanged and reports the id to the listener. select_id is the only selection state,
 * and callers set it through setSelect_id.
 */
package com.jaldavan.daao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Category;

import java.util.List;

public class CategoryLeftAdapter extends RecyclerView.Adapter<CategoryLeftAdapter.CategoryLeftViewHolder> {

    /**
     * Holds a cat_id, not a position. Before any selection, no row matches unless some category
     * has id 0.
     */
    protected int select_id = 0;
    protected List<Category> list;
    protected Category category;
    protected OnItemClickLinster linster;
    protected Fragment fragment;
    protected View view;

    public CategoryLeftAdapter(List<Category> list, Fragment fragment) {
        this.list = list;
        this.fragment = fragment;
    }

    /**
     * 0 selects the first category, and an empty list leaves the selection unchanged.
     */
    public void setSelect_id(int select_id) {
        if (list.size() > 0) {
            this.select_id = select_id == 0 ? list.get(0).getCat_id() : select_id;
        }
    }

    public void setLinster(OnItemClickLinster linster) {
        this.linster = linster;
    }

    @Override
    public CategoryLeftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_left, parent, false);
        return new CategoryLeftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryLeftViewHolder holder, int postion) {
        holder.postion = postion;
        // category and view are adapter-wide fields overwritten on every bind and inflate, so they
        // hold only the most recent row.
        category = list.get(postion);
        Logger.d("cat_id:" + category.getCat_id() + ",select_id:" + select_id);
        holder.item_category_name.setText(category.getCat_name());
        holder.view.setBackgroundResource(category.getCat_id() == select_id ? R.drawable.shape_category_left_selected : R.color.category_left_menu_bg);
        Glide.with(fragment).load(category.getCat_id() == select_id ? category.getIcon_light() : category.getIcon_grey()).into(holder.left_menu_iv);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CategoryLeftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_category_name;
        ImageView left_menu_iv;
        int postion;
        View view;

        public CategoryLeftViewHolder(View view) {
            super(view);
            this.view = view;
            item_category_name = view.findViewById(R.id.tv_category_name);
            left_menu_iv = this.view.findViewById(R.id.left_menu_iv);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The selection is stored before notifying so that the rebind already sees the new id,
            // and the listener then receives that same id. For example, tapping position 2 with
            // cat_id 15 sets select_id to 15 and calls onItemClick(15).
            setSelect_id(list.get(postion).getCat_id());
            notifyDataSetChanged();
            if (linster != null)
                linster.onItemClick(list.get(postion).getCat_id());
        }
    }

    public interface OnItemClickLinster {
        void onItemClick(int category_id);
    }
}
