/*
 * Shows the right column of subcategories and picks a layout per row: the icon layout for
 * categories whose isLastCate() is true, the normal one otherwise. A row shows the selected mark
 * and the selected text color only while setSelected is true and its cat_id equals selected_id.
 * Taps report the row's position to the listener, not the category id. setSelectedId does not
 * notify the adapter, so the caller must refresh it before a change shows.
 */
package com.jaldavan.daao.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Category;

import java.util.List;

public class CategoryRightAdapter extends RecyclerView.Adapter<CategoryRightAdapter.CategoryRightViewHolder> {

    private final int TYPE_NORMAL=0;
    private final int TYPE_ICON=1;

    private Context context;
    protected List<Category> list;
    protected Category category;
    protected OnItemClickLinster linster;
    protected View view;
    /**
     * -1 means no selection. setSelectedId ignores negative ids, so an earlier id stays stored
     * while the flag alone switches highlighting off or back on.
     */
    private int selected_id=-1;
    private boolean setSelected=false;

    public CategoryRightAdapter(List<Category> list,Context context) {
        this.list = list;
        this.context = context;
    }

    public void setLinster(OnItemClickLinster linster) {
        this.linster = linster;
    }

    public void setSelectedId(int selected_id,boolean selected){
        if(selected_id>=0)
            this.selected_id=selected_id;
        this.setSelected=selected;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).isLastCate()?TYPE_ICON:TYPE_NORMAL;
    }

    @Override
    public CategoryRightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain tv_category_name and category_right_selected. The holder looks
        // up the same two ids for either type, and binding calls methods on both views.
        switch (viewType) {
            case TYPE_NORMAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_right, parent, false);
                break;
            case TYPE_ICON:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_right_icon, parent, false);
                break;
        }
        return new CategoryRightViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(CategoryRightViewHolder holder, int postion) {
        holder.postion = postion;
        category = list.get(postion);
        holder.item_category_name.setText(category.getCat_name());
        // For example, after setSelectedId(12, true) the row with cat_id 12 is marked. A later
        // setSelectedId(-1, false) keeps 12 stored but unmarks every row.
        if(setSelected&&category.getCat_id()==selected_id) {
            holder.category_right_selected.setVisibility(View.VISIBLE);
            holder.item_category_name.setTextColor(ContextCompat.getColor(context,R.color.category_right_menu_text_selected));
        }
        else{
            holder.category_right_selected.setVisibility(View.INVISIBLE);
            holder.item_category_name.setTextColor(ContextCompat.getColor(context,R.color.category_right_menu_text));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CategoryRightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_category_name;
        ImageView category_right_selected;
        int postion;

        public CategoryRightViewHolder(View view, int viewType) {
            super(view);
            item_category_name = view.findViewById(R.id.tv_category_name);
            category_right_selected = view.findViewById(R.id.category_right_selected);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the position recorded at this holder's last bind.
            if (linster != null)
                linster.onItemClick(postion);
        }
    }

    public interface OnItemClickLinster {
        void onItemClick(int position);
    }
}
