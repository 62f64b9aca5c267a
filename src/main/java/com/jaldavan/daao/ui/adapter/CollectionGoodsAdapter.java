/*
 * Feeds a swipe-menu RecyclerView with a list of Collection items plus an optional trailing footer
 * row. The footer flag is shared by getItemCount, getItemViewType and the notify calls in
 * showFooter and hideFooter, so the footer always sits at index list.size() while shown. Normal
 * rows show thumbnail, name and price, and a tap opens the detail screen using the position stored
 * in the holder at bind time.
 */
package com.jaldavan.daao.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Collection;
import com.jaldavan.daao.ui.activity.GoodsDetailActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class CollectionGoodsAdapter extends SwipeMenuAdapter<CollectionGoodsAdapter.GoodsViewHolder> {
    /**
     * 正在加载中
     */
    public static final int STATUS_LOADING = 1;
    /**
     * 已加载到底部
     */
    public static final int STATUS_END = 2;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    protected View view;
    protected Activity activity;
    protected List<Collection> list;
    protected Collection goods;

    /**
     * While true, the footer occupies index list.size(), one past the last item.
     */
    private boolean showFooter =false;


    /**
     * Picks the footer text; it starts at 0, which matches neither constant and so shows the
     * loading text.
     */
    private int status;

    public CollectionGoodsAdapter(List<Collection> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }


    /**
     * Only records the status without notifying, so the footer text changes at its next bind.
     */
    public void setStatusLoading() {
        status = STATUS_LOADING;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void hideFooter() {
        if (isShowFooter()) {
            // The flag is cleared first so getItemCount() already excludes the footer and returns
            // list.size(), the footer's old index; with 10 items, index 10 is removed.
            showFooter = false;
            //尾部位于列表数据之后
            notifyItemRangeRemoved(getItemCount(), 1);
        }
    }

    public void showFooter(int status) {
        if (!showFooter) {
            showFooter = true;
            // Once the flag is set, getItemCount()-1 equals list.size(), the new footer index;
            // with an empty list that is 0.
            notifyItemRangeInserted(getItemCount() - 1 >= 0 ? getItemCount() - 1 : 0, 1);
        } else {
            // Footer already shown: only its row is rebound to pick up the new status.
            notifyItemChanged(getItemCount() - 1);
        }
        this.status = status;
    }
    @Override
    public int getItemViewType(int position) {
        if (showFooter) {//有添加尾部才处理
            if (position == getItemCount() - 1) {//最后一个且有显示尾部
                return TYPE_FOOTER;//尾部类型
            }
        }
        return TYPE_NORMAL;//其它都显示正常
    }
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        if (viewType==TYPE_FOOTER){
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last, parent, false);
        }else {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_goods, parent, false);
        }
    }

    @Override
    public GoodsViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new GoodsViewHolder(realContentView, viewType);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {//尾部
            // STATUS_END with no items gives the empty-collection text, STATUS_END with items
            // gives the end text, and any other status gives the loading text.
            holder.goodsName.setText(status == STATUS_END ? (list.size() == 0 ? R.string.collection_empty : R.string.item_last) : R.string.item_loading);
        } else {
            goods=list.get(position);
            //商品图片
            Glide.with(activity).load(goods.getGoods_thumb()).error(R.drawable.default_goods).placeholder(R.drawable.default_goods).into(holder.goodImage);
            holder.goodsName.setText(goods.getGoods_name());
            //普通价格
            holder.goodsPrice.setText("$" + goods.getShop_price());
            // Saved so the row's click listener opens the item last bound into this holder.
            holder.position=position;
        }
    }

    @Override
    public int getItemCount() {
        //当显示尾部时多返回一条数据当作尾部显示
        // 比如：你原有的数据有10条，但是你有显示尾部，所以在这里要返回11条，多一条当作尾部显示
        return isShowFooter() ? list.size() + 1 : list.size();
    }


    class GoodsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.good_image)
        ImageView goodImage;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_price)
        TextView goodsPrice;

        int position;
        public GoodsViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType==TYPE_FOOTER){
                goodsName=itemView.findViewById(R.id.footer_text);
            }else {

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到商品详情界面
                        GoodsDetailActivity.Start(activity,list.get(position).getGoods_id());
                    }
                });
                ButterKnife.bind(this, itemView);
            }
        }

    }


}
