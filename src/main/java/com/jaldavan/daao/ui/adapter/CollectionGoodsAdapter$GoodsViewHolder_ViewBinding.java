/*
 * Fills a collection goods holder's image, name and price fields from the row view by id, and
 * nulls them on unbind. CollectionGoodsAdapter runs it through ButterKnife.bind for normal rows
 * only, and a second unbind throws.
 */
package com.jaldavan.daao.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class CollectionGoodsAdapter$GoodsViewHolder_ViewBinding<T extends CollectionGoodsAdapter.GoodsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionGoodsAdapter$GoodsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the layout or the view is
    // of another type.
    target.goodImage = Utils.findRequiredViewAsType(source, R.id.good_image, "field 'goodImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodImage = null;
    target.goodsName = null;
    target.goodsPrice = null;

    this.target = null;
  }
}
