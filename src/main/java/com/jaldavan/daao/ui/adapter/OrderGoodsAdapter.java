/*
 * Shows the goods of one or more orders in a RecyclerView, where each order's block starts with a
 * header row. A list entry whose goods_id is 0 is treated as a header: getItemViewType sends it to
 * the header layout, and its goods_name and goods_img carry the order serial and status text.
 * Every other entry is a goods row showing image, name, price and quantity. Tapping a goods row
 * opens GoodsDetailActivity for the Goods last bound to that holder.
 */
package com.jaldavan.daao.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.ui.activity.GoodsDetailActivity;

import java.util.List;

/**
 * Des:订单商品适配器
 */

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.GoodsViewHolder> {
    /**
     * Supplies the Glide request context and the context that GoodsDetailActivity.Start receives.
     */
    protected Activity activity;
    protected List<Goods> list;
    /**
     * Scratch slot for the view just inflated in onCreateViewHolder. It is overwritten on every
     * call and is not kept per row.
     */
    protected View view;
    /**
     * Scratch slot reused by onBindViewHolder. It holds the last bound entry, so each holder keeps
     * its own reference in toShow.
     */
    protected Goods goods;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_NORMAL = 2;

    @Override
    public int getItemViewType(int position) {
        // Only goods_id picks the row type, so any Goods with id 0 is drawn as an order header.
        if (list.get(position).getGoods_id() == 0) {
            return TYPE_HEADER;//头部
        }
        return TYPE_NORMAL;//普通布局
    }

    public OrderGoodsAdapter(List<Goods> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public OrderGoodsAdapter.GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判断布局类型
        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods, parent, false);
        } else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_header, parent, false);
        }
        return new GoodsViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(OrderGoodsAdapter.GoodsViewHolder holder, int position) {
        // Bind reads the entry by adapter position and asks getItemViewType again, so the row type
        // always matches the list's current content.
        goods = list.get(position);
        if (getItemViewType(position) == TYPE_NORMAL) {
            // The default_goods drawable is shown while the thumbnail loads and also if loading
            // fails.
            Glide.with(activity).load(goods.getGoods_thumb()).error(R.drawable.default_goods).placeholder(R.drawable.default_goods).into(holder.goodImage);
            holder.goodsName.setText(goods.getGoods_name());
            // The price is shop_price with a "$" prefix, so 12.5 is shown as "$12.5".
            holder.goodsPrice.setText("$" + goods.getShop_price());
            holder.goods_num.setText("数量 x" + goods.getGoods_number());
            // Saves the bound Goods in the holder so the click listener opens the item this holder
            // shows now, even after recycling.
            holder.toShow = goods;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            //设置头部编号
            holder.tv_order_sn.setText(goods.getGoods_name());
            // goods_img is used here as the order status text, not as an image URL.
            holder.order_status.setText(goods.getGoods_img());

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView goodImage;
        TextView goods_num;
        TextView goodsName, tv_order_sn, order_status;
        TextView goodsPrice;
        Goods toShow;

        public GoodsViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_HEADER) {
                tv_order_sn = itemView.findViewById(R.id.tv_order_sn);
                order_status = itemView.findViewById(R.id.order_status);
            } else {

                goodImage = itemView.findViewById(R.id.good_image);
                goodsName = itemView.findViewById(R.id.goods_name);
                goodsPrice = itemView.findViewById(R.id.goods_price);
                goods_num = itemView.findViewById(R.id.goods_num);
                // The listener is attached once, when the holder is created. It reads toShow at
                // click time, so it follows whatever row the holder is later bound to.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsDetailActivity.Start(activity, toShow);
                    }
                });
            }
        }
    }
}
