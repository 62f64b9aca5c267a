/*
 * Shows a list of Goods as rows, each with a thumbnail, name and price. Tapping a row opens
 * GoodsDetailActivity for that row's goods and finishes the hosting activity. The row's
 * add-to-cart button reports the goods id to the listener set through setOnAddToCartkLinster. Each
 * holder keeps the Goods it was last bound to in goods_to, so both clicks act on the item shown,
 * not on the adapter's goods field, which every bind overwrites.
 */
package com.jaldavan.daao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.ui.activity.GoodsDetailActivity;
import com.jaldavan.daao.util.TwoNumber;

import java.util.List;

public class GoodsDetailLineAdapter extends RecyclerView.Adapter<GoodsDetailLineAdapter.GoodsDetailLineViewHolder>  {

    protected List<Goods> list;
    protected Fragment fragment;
    protected Goods goods;
    /**
     * May stay null, and add-to-cart taps are then ignored.
     */
    protected OnAddToCartkLinster linster;


    public void setOnAddToCartkLinster(OnAddToCartkLinster linster) {
        this.linster = linster;
    }


    public GoodsDetailLineAdapter(List<Goods> list, Fragment fragment) {
        this.list = list;
        this.fragment = fragment;
    }



    @Override
    public GoodsDetailLineViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new GoodsDetailLineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goodsdetail_line, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsDetailLineViewHolder holder, final int position) {
        goods=list.get(position);
        holder.goodsName.setText(goods.getGoods_name());
        holder.goods_price.setText("$"+ TwoNumber.toString(goods.getShop_price()));
        holder.goods_to=goods;
        // Glide ties the load to the fragment's lifecycle, and default_goods shows while the
        // thumbnail loads and when it fails.
        Glide.with(fragment).load(goods.getGoods_thumb()).error(R.drawable.default_goods).placeholder(R.drawable.default_goods).into(holder.goodsImage);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnAddToCartkLinster {
        void addToCart(int goods_id);
    }

    class GoodsDetailLineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_image)
        ImageView goodsImage;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_price)
        TextView goods_price;
        Goods goods_to;
        public GoodsDetailLineViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs the fragment to be attached, because getActivity() both starts the
                    // detail screen and then finishes the current screen.
                    GoodsDetailActivity.Start(fragment.getActivity(),goods_to);
                    fragment.getActivity().finish();
                }
            });

        }

        @OnClick(R.id.btn_add_to_cart)
        public void onClick() {
            if (linster != null) {
                // goods_to is set on every bind, so the id is that of the row whose button was
                // tapped.
                linster.addToCart(goods_to.getGoods_id());
            }
        }
    }
}
