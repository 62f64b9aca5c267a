/*
 * Lists Goods in a RecyclerView with an optional trailing footer row for loading, end or empty
 * messages. The showFooter flag is shared by getItemCount, getItemViewType and the notify calls,
 * so indexes below list.size() are goods and list.size() is the footer while it is shown.
 * onBindViewHolder stores the bound Goods in the holder. A row tap opens the detail screen with
 * that object, and the cart button passes its goods id to the listener from setAddToCart.
 */
package com.jaldavan.daao.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.ui.activity.GoodsDetailActivity;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {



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
	protected Fragment fragment;
	protected View view;
	protected Activity activity;
	protected List<Goods> list;
	protected Goods goods;
	/**
	 * Optional; cart taps do nothing while it is null.
	 */
	protected OnAddToCartkLinster linster;//加入购物车回调

	public interface OnAddToCartkLinster {
		public void addToCart(int id);
	}

	public GoodsAdapter(List<Goods> list, Activity activity) {
		this.list = list;
		this.activity = activity;
	}

	public void setAddToCart(OnAddToCartkLinster linster){
		this.linster=linster;
	}

	private boolean showFooter =false;


	private int status;

	/**
	 * Sets the status without notifying, so the footer shows loading only after its next bind.
	 */
	public void setStatusLoading() {
		status = STATUS_LOADING;
	}

	public boolean isShowFooter() {
		return showFooter;
	}

	public void hideFooter() {
		if (isShowFooter()) {
			showFooter = false;
			//尾部位于列表数据之后
			notifyItemRangeRemoved(getItemCount(), 1);
		}
	}

	public void showFooter(int status) {
		if (!showFooter) {
			showFooter = true;
			// Once the flag is true, getItemCount()-1 is list.size(), which is index 0 for an
			// empty list.
			notifyItemRangeInserted(getItemCount() - 1 >= 0 ? getItemCount() - 1 : 0, 1);
		} else {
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
	public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == TYPE_NORMAL) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
		}else if (viewType==TYPE_FOOTER){
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last, parent, false);
		}

		return new GoodsViewHolder(view,viewType);
	}

	@Override
	public void onBindViewHolder(GoodsViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_FOOTER) {//尾部
			// STATUS_END gives the empty text for an empty list and the end text otherwise; other
			// statuses, including the initial 0, show loading.
			holder.goodsName.setText(status == STATUS_END ? (list.size() == 0 ? R.string.item_empty_goods : R.string.item_last) : R.string.item_loading);
		} else {
			goods=list.get(position);
			//商品图片
			Glide.with(activity).load(goods.getGoods_thumb()).error(R.drawable.default_goods_item).placeholder(R.drawable.default_goods_item).into(holder.goodImage);
			//商品名称
			holder.goodsName.setText(goods.getGoods_name());

			// Both click handlers in the holder read this rather than a position.
			holder.toShow=goods;

			//添加至购物车按钮
			//判断商品是否有货
			if (goods.getGoods_number()>0){
				holder.ll_buhuo.setVisibility(View.GONE);
				Glide.with(activity).load(R.drawable.add_to_cart).into(holder.goodsAddToCart);
				holder.goodsAddToCart.setEnabled(true);
			}else {
				holder.ll_buhuo.setVisibility(View.VISIBLE);
				Glide.with(activity).load(R.drawable.addcart_gray).into(holder.goodsAddToCart);
				holder.goodsAddToCart.setEnabled(false);
			}


			//商品清仓显示判断
			holder.lblClearance.setVisibility(goods.getIs_fixed_point()==1?View.VISIBLE:View.GONE);

			//商品折扣显示判断
			holder.lblSale.setVisibility(goods.checkIsPromote()?View.VISIBLE:View.GONE);


			//商品价格
			if (goods.checkIsPromote()){
				holder.lblSale.setVisibility(View.VISIBLE);
				holder.goodsPrice.setText("$" + goods.getPromote_price());
			}else {
				holder.lblSale.setVisibility(View.GONE);
				holder.goodsPrice.setText("$" + goods.getShop_price());
			}
		}
	}

	@Override
	public int getItemCount() {
		//当显示尾部时多返回一条数据当作尾部显示
		// 比如：你原有的数据有10条，但是你有显示尾部，所以在这里要返回11条，多一条当作尾部显示
		return isShowFooter() ?	list.size() + 1 :list.size();
	}


	class GoodsViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.good_image)
		ImageView goodImage;
		@BindView(R.id.goods_name)
		TextView goodsName;
		@BindView(R.id.goods_price)
		TextView goodsPrice;
		@BindView(R.id.goods_add_to_cart)
		ImageView goodsAddToCart;
		@BindView(R.id.ll_buhuo)
		LinearLayout ll_buhuo;
		@BindView(R.id.lblClearance)
		TextView lblClearance;
		@BindView(R.id.lblSale)
		TextView lblSale;


		Goods toShow;//当前显示的goods,用于回调goodsId给listener
		public GoodsViewHolder(View itemView,int viewType) {
			super(itemView);
			if (viewType==TYPE_FOOTER){
				// Footer holders skip ButterKnife, so only goodsName is set and toShow stays null.
				goodsName=itemView.findViewById(R.id.footer_text);
			}else {


				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						GoodsDetailActivity.Start(activity,toShow);
					}
				});

				ButterKnife.bind(this, itemView);
			}
		}
		@OnClick(R.id.goods_add_to_cart)
		public void goods_add_to_cart(){
			if (linster!=null){
				linster.addToCart(toShow.getGoods_id());
			}
		}
	}

}
