/*
 * Fills a goods holder's image, name, price, add-to-cart button, out-of-stock panel and clearance
 * and sale labels from the row view by id. It also wires the button's click to the holder's
 * goods_add_to_cart method. unbind reverses this: it nulls the fields, detaches the click listener
 * and drops the target, so a second call throws.
 */
package com.jaldavan.daao.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class GoodsAdapter$GoodsViewHolder_ViewBinding<T extends GoodsAdapter.GoodsViewHolder> implements Unbinder {
  protected T target;

  private View goodsAddToCartView;

  @UiThread
  public GoodsAdapter$GoodsViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.goodImage = Utils.findRequiredViewAsType(source, R.id.good_image, "field 'goodImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    // The button is looked up as a plain View first because it also gets the click listener, then
    // cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.goods_add_to_cart, "field 'goodsAddToCart' and method 'goods_add_to_cart'");
    target.goodsAddToCart = Utils.castView(view, R.id.goods_add_to_cart, "field 'goodsAddToCart'", ImageView.class);
    goodsAddToCartView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has posted
    // its re-enable, so a quick double tap calls goods_add_to_cart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goods_add_to_cart();
      }
    });
    target.ll_buhuo = Utils.findRequiredViewAsType(source, R.id.ll_buhuo, "field 'll_buhuo'", LinearLayout.class);
    target.lblClearance = Utils.findRequiredViewAsType(source, R.id.lblClearance, "field 'lblClearance'", TextView.class);
    target.lblSale = Utils.findRequiredViewAsType(source, R.id.lblSale, "field 'lblSale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodImage = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.goodsAddToCart = null;
    target.ll_buhuo = null;
    target.lblClearance = null;
    target.lblSale = null;

    // goodsAddToCartView is kept only so the listener can be removed here.
    goodsAddToCartView.setOnClickListener(null);
    goodsAddToCartView = null;

    this.target = null;
  }
}
