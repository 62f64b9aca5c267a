/*
 * Lists delivery days in the left column of a delivery-time picker and highlights the day whose
 * text equals selected_text. Each holder stores the position it was last bound to. On a tap it
 * reports that position through the OnClick callback, and the caller decides the new selection.
 * setOnClick must be called before any holder is created. A listener is attached only when onClick
 * is already set at that moment.
 */
package com.jaldavan.daao.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.ShippingTime;

import java.util.ArrayList;

/**
 * 选择配送时间适配器
 */

public class ShippingTimeLeftAdpater extends RecyclerView.Adapter<ShippingTimeLeftAdpater.ShippingTimeLeftViewHolder> {
    private ArrayList<ShippingTime> shipping_times;
    /**
     * The highlight is matched by comparing this text with each day's week_day_text, not by
     * position.
     */
    private String selected_text;
    private ShippingTime shipping_time;

    /**
     * 点击接口
     */
    public interface OnClick {
        void done(int position);
    }

    /**
     * 点击回调
     */
    protected ShippingTimeLeftAdpater.OnClick onClick;

    /**
     * 获取其他文件传入的点击监听
     */
    public void setOnClick(ShippingTimeLeftAdpater.OnClick click) {
        onClick = click;
    }

    /**
     * Only stores the value, so the caller must refresh the adapter before the new highlight
     * appears.
     */
    public void setSelected_text(String selected_text) {
        this.selected_text = selected_text;
    }

    public ShippingTimeLeftAdpater(ArrayList<ShippingTime> shipping_times) {
        this.shipping_times = shipping_times;
    }

    @Override
    public ShippingTimeLeftAdpater.ShippingTimeLeftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShippingTimeLeftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_time_left, parent, false));
    }

    @Override
    public void onBindViewHolder(ShippingTimeLeftViewHolder holder, int position) {
        shipping_time = shipping_times.get(position);
        holder.tv_shipping_time.setText(shipping_time.getWeek_day_text());
        // Recorded on every bind so that the listener set in the constructor reports the row this
        // holder shows now.
        holder.position = position;
        // equals is called on the day text, so a null selected_text simply matches no row and
        // every day is drawn unselected.
        if (shipping_time.getWeek_day_text().equals(selected_text)) {
            // Both branches set text colour and background, so a recycled holder never keeps
            // another row's highlight.
            holder.tv_shipping_time.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.shipping_time_select));
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.shipping_time_select_bg));
        } else {
            holder.tv_shipping_time.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.shipping_time));
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.shipping_time_bg));
        }
    }

    @Override
    public int getItemCount() {
        return shipping_times.size();
    }

    class ShippingTimeLeftViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shipping_time;
        int position;

        public ShippingTimeLeftViewHolder(View itemView) {
            super(itemView);
            tv_shipping_time = itemView.findViewById(R.id.tv_shipping_time);
            // This null check runs once, when the holder is built. A holder created before
            // setOnClick stays without a click listener.
            if (onClick != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClick.done(position);
                    }
                });
            }
        }
    }
}
