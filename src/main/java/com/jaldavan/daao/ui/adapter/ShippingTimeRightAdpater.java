/*
 * Lists the time slots of one delivery day in the right column of the delivery-time picker.
 * week_day names the day whose slots are shown. selected_week_day and selected_text name the
 * chosen slot, so a slot is highlighted only when both the day and the time match. A tap reports
 * the holder's bound position together with the current week_day. setOnClick must come before any
 * holder is created, and setSelected_text must come before the first bind.
 */
package com.jaldavan.daao.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.ShippingTime;

import java.util.List;

/**
 * 选择配送时间适配器
 */

public class ShippingTimeRightAdpater extends RecyclerView.Adapter<ShippingTimeRightAdpater.ShippingTimeRightViewHolder> {
    private List<ShippingTime.Config> configs;
    private String selected_text;
    /**
     * The day the current configs belong to. The caller changes it through setWeek_day when
     * another day is shown.
     */
    private String week_day;
    /**
     * The day of the chosen slot. It is kept apart from week_day so that the same time on another
     * day is not highlighted.
     */
    private String selected_week_day;

    /**
     * 点击接口
     */
    public interface OnClick {
        void done(int position, String week_day);
    }

    /**
     * 点击回调
     */
    protected ShippingTimeRightAdpater.OnClick onClick;

    /**
     * 获取其他文件传入的点击监听
     */
    public void setOnClick(ShippingTimeRightAdpater.OnClick click) {
        onClick = click;
    }

    /**
     * Sets both halves of the selection together. It does not refresh the list.
     */
    public void setSelected_text(String selected_text, String selected_week_day) {
        this.selected_text = selected_text;
        this.selected_week_day = selected_week_day;
    }

    /**
     * Only stores the day. The caller must also swap the slot data and refresh, or the new day is
     * paired with the old slots.
     */
    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    public ShippingTimeRightAdpater(List<ShippingTime.Config> configs, String week_day) {
        this.configs = configs;
        this.week_day = week_day;
    }

    @Override
    public ShippingTimeRightAdpater.ShippingTimeRightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShippingTimeRightViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_time_right, parent, false));
    }

    @Override
    public void onBindViewHolder(ShippingTimeRightViewHolder holder, int position) {
        // tv_full shows each slot's remark text, whatever the slot's full state.
        holder.tv_shipping_time.setText(configs.get(position).getTime());
        holder.position = position;
        holder.tv_full.setText(configs.get(position).getRemark());
        // selected_week_day is dereferenced here, so it must be set before binding. For example,
        // with week_day "Mon" and the selection ("Mon", "10:00-12:00"), only the slot whose time
        // equals "10:00-12:00" turns to the select colour.
        if (selected_week_day.equals(week_day) && configs.get(position).getTime().equals(selected_text)) {
            holder.tv_shipping_time.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.shipping_time_select));
            // The check icon appears only for slots not marked full (isfull == 0); a full selected
            // slot keeps the highlight colour and hides the icon a recycled holder may show.
            if (configs.get(position).getIsfull() == 0) {
                holder.icon_shipping_time_select.setVisibility(View.VISIBLE);
            } else {
                holder.icon_shipping_time_select.setVisibility(View.GONE);
            }

        } else {
            // Resets colour and icon so that a recycled holder does not keep a previous highlight.
            holder.tv_shipping_time.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.shipping_time));
            holder.icon_shipping_time_select.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    class ShippingTimeRightViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shipping_time, tv_full;
        int position;
        ImageView icon_shipping_time_select;

        public ShippingTimeRightViewHolder(View itemView) {
            super(itemView);
            tv_shipping_time = itemView.findViewById(R.id.tv_shipping_time);
            tv_full = itemView.findViewById(R.id.tv_full);
            icon_shipping_time_select = itemView.findViewById(R.id.icon_shipping_time_select);
            // As in the left adapter, the listener exists only if onClick was set before this
            // holder was built.
            if (onClick != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // week_day is read at click time, so after setWeek_day a tap reports the
                        // newly shown day.
                        onClick.done(position, week_day);
                    }
                });
            }
        }
    }
}
