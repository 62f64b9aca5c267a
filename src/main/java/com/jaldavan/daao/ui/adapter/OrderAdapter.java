/*
 * Lists Order rows that show the order number, amount, a status icon and status text, plus an
 * optional coupon label and delivery-location link. An optional last row serves as the load-more
 * footer. While showFooter is set, getItemCount adds one row and getItemViewType reports
 * TYPE_FOOTER for that last position, and showFooter/hideFooter send the matching insert, change
 * or remove notices. Row taps act on the holder's own order, and a footer tap in STATUS_LOADMORE
 * asks the Opt to load more.
 */
package com.jaldavan.daao.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Config;
import com.jaldavan.daao.model.entities.Location;
import com.jaldavan.daao.model.entities.Order;
import com.jaldavan.daao.ui.activity.DeliveryLocationActivity;
import com.jaldavan.daao.ui.activity.ShareBeforeActivity;
import com.jaldavan.daao.ui.activity.WebViewActivity;
import com.jaldavan.daao.util.SystemInfo;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {


    public static final int STATUS_LOADING = 1;
    public static final int STATUS_END = 2;
    public static final int STATUS_LOADMORE = 3;
    /**
     * TYPE_FOOTER shares the value 1 with STATUS_LOADING, but view types are only compared with
     * TYPE_ constants and status only with STATUS_ constants.
     */
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    private boolean showFooter = false;
    /**
     * Starts at 0, which matches no STATUS_ constant and so shows the loading text in the footer.
     */
    private int status;
    protected View view;
    protected ArrayList<Order> list;
    /**
     * Holds the order currently being bound. It is read by showCouponLabel, while each holder
     * keeps its own order for clicks.
     */
    protected Order order;
    /**
     * Must be set with setConfig before an order that passes the shipping and status checks is
     * bound while showCoupon is true, because its lowest order price is then read.
     */
    protected Config config;

    private Activity activity;
    /**
     * Must be set before the footer can be tapped in STATUS_LOADMORE, because the footer calls
     * opt.loadMore directly.
     */
    private Opt opt;
    protected boolean showCoupon=false;

    public OrderAdapter(ArrayList<Order> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setOpt(Opt opt) {
        this.opt = opt;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setShowCoupon(boolean showCoupon) {
        this.showCoupon = showCoupon;
    }

    public void setStatusLoading() {
        this.status = STATUS_LOADING;
    }

    public void hideFooter() {
        if (isShowFooter()) {
            showFooter = false;
            // the footer sat right after the last order
            notifyItemRangeRemoved(getItemCount(), 1);
        }
    }

    public interface Opt {
        void done(int id, int position);

        void pay(Order order, int position);

        void delete(int id, int position);

        void loadMore();
    }

    /**
     * Hides the label first so a recycled holder never keeps an earlier order's label. It is shown
     * only when coupons are enabled, the order status is "1", the shipping status is not 2, the
     * amount reaches the lowest order price and the return price is above zero. For example, an
     * amount of 30 with a lowest price of 20 and a return price of "5" shows a label with 5 in its
     * text, while a return price of "0" keeps it hidden.
     */
    private void showCouponLabel(float amount,OrderViewHolder holder) {

        holder.tv_share.setVisibility(View.GONE);


        if(!showCoupon) return;

        // The checks short-circuit from left to right, so config and the return price are read
        // only after the first two pass. getReturn_price must then parse as a float.
        if(order.getShipping_status()!=2&&
                order.getOrder_status().equals("1")&&
                amount>=config.getLowest_order_price()&&Float.parseFloat(order.getReturn_price())>0){//获取代金券标签

            holder.tv_share.setText("免费领"+order.getReturn_price()+"澳币");
            holder.tv_share.setVisibility(View.VISIBLE);
        }

    }

    //显示footer
    public void showFooter(int status) {
        if (!showFooter) {
            showFooter = true;
            // Once the flag is set, getItemCount already counts the footer, so the insert lands at
            // list.size(). With 5 orders the footer is inserted at position 5, and with none at
            // position 0.
            notifyItemRangeInserted((getItemCount() - 1) >= 0 ? (getItemCount() - 1) : 0, 1);
        } else {
            // The footer is only marked as changed here. RecyclerView rebinds it later, after the
            // status below is stored, so the footer shows the new text.
            notifyItemChanged(getItemCount() - 1);
        }
        this.status = status;
    }

    @Override
    public int getItemViewType(int position) {
        if (showFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last, parent, false);
        }
        return new OrderViewHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            if (status == STATUS_END) {
                holder.footer_text.setText(list.size() == 0 ? R.string.empty_orders : R.string.item_last);
            } else if (status == STATUS_LOADMORE) {
                holder.footer_text.setText("点击加载更多");
            } else {
                holder.footer_text.setText(R.string.item_loading);
            }

        } else {
            // Must be assigned before showCouponLabel, which reads this field. getOrder_amount
            // must parse as a float, or the bind throws.
            order = list.get(position);
            holder.tv_amount.setText("$"+order.getOrder_amount());
            holder.tv_order_sn.setText(order.getOrder_sn());
            holder.position = position;
            holder.order = order;

            showCouponLabel(Float.parseFloat(order.getOrder_amount()),holder);//是否显示优惠券标签图标

            // The location link is hidden on every bind, and only shipping status 1 in
            // showShippingStatus shows it again.
            holder.tv_location.setVisibility(View.GONE);


            String order_status =order.getOrder_status();

            switch (order_status) {
                case "0":
                    holder.iv_status.setImageResource(R.drawable.os_0);
                    holder.tv_status.setText("待确认");

                    break;
                case "1":
                    holder.iv_status.setImageResource(R.drawable.os_1);
                    holder.tv_status.setText("已确认");
                    // For confirmed orders, a shipping status of 1, 2, 3 or 5 to 8 replaces the
                    // confirmed icon and text with that shipping stage. Other values keep the
                    // confirmed display.
                    showShippingStatus(holder,order);
                    break;
                case "2":
                    holder.iv_status.setImageResource(R.drawable.os_2);
                    holder.tv_status.setText("已取消");
                    break;

            }

        }
    }


    private void showShippingStatus(OrderViewHolder holder,Order order){
        switch (order.getShipping_status()){
            case 1:
                holder.iv_status.setImageResource(R.drawable.ss_1);
                holder.tv_status.setText("配送中");
                holder.tv_location.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.iv_status.setImageResource(R.drawable.ss_2);
                holder.tv_status.setText("已完成");
                break;
            case 3:
                holder.iv_status.setImageResource(R.drawable.ss_3);
                holder.tv_status.setText("已出库");
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                holder.iv_status.setImageResource(R.drawable.ss_5);
                holder.tv_status.setText("打包中");
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = list.size();
        if (isShowFooter()) {
            //显示footer时增加一个底部项
            return ++count;
        }
        return count;
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_sn)
        TextView tv_order_sn;
        @BindView(R.id.tv_amount)
        TextView tv_amount;
        @BindView(R.id.iv_status)
        ImageView iv_status;
        @BindView(R.id.tv_share)
        TextView tv_share;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_location)
        TextView tv_location;

        TextView footer_text;

        int position;
        /**
         * These are the holder's copy of its bound row. Inside onClick, order refers to this field
         * rather than the adapter's, so a tap acts on the order shown in this row.
         */
        Order order;

        public OrderViewHolder(View view, int type) {
            super(view);
            // Footer holders look up only footer_text and skip ButterKnife binding, so their order
            // fields stay null.
            if (type == TYPE_FOOTER) {
                footer_text = view.findViewById(R.id.footer_text);
                footer_text.setOnClickListener((clickedView) -> {
                    if (status == STATUS_LOADMORE) {
                        opt.loadMore();
                    }
                });
            } else {
                ButterKnife.bind(this, view);
            }

        }

        @OnClick({R.id.ll_amount, R.id.ll_sn, R.id.tv_location, R.id.tv_share})
        public void onClick(View view) {
            // Both areas open the detail web page for this order. Its address is built from the
            // app version, the logged-in user's id and this holder's order id.
            switch (view.getId()) {
                case R.id.ll_amount:
                case R.id.ll_sn:
                    WebViewActivity.Start(activity, "订单详细","https://api.store.example/orderDetail_app.html?ver=" + SystemInfo.getVersion(activity) + "&platform=android&user_id=" + DaaoApplication.getInstance(activity).getMemberInfo().getUser_id() + "&order_id=" + order.getOrder_id());
                    break;
                case R.id.tv_location:
                    Location location = new Location(order.getLatitude(), order.getLongitude());
                    Intent intent = new Intent(activity, DeliveryLocationActivity.class);
                    intent.putExtra("location", location);
                    intent.putExtra("delivery_id", order.getDelivery_id());
                    activity.startActivity(intent);
                    break;
                case R.id.tv_share:
                    Intent i = new Intent(activity, ShareBeforeActivity.class);
                    i.putExtra("order_sn", order.getOrder_sn());
                    i.putExtra("open_order", false);
                    i.putExtra("order_amount", order.getOrder_amount());
                    i.putExtra("return_price", order.getReturn_price());
                    activity.startActivity(i);
                    break;
            }
        }
    }
}
