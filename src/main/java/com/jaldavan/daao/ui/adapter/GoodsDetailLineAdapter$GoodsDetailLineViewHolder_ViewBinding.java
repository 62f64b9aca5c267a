/*
 * Wires a GoodsDetailLineViewHolder to its row layout. The constructor looks up the image, name
 * and price views by id and stores them in the holder's fields, then sends taps on the add-to-cart
 * button to the holder's onClick. unbind undoes both steps and may run only once per binding.
 */
package com.jaldavan.daao.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class GoodsDetailLineAdapter$GoodsDetailLineViewHolder_ViewBinding<T extends GoodsDetailLineAdapter.GoodsDetailLineViewHolder> implements Unbinder {
  protected T target;

  private View view2131296307;

  @UiThread
  public GoodsDetailLineAdapter$GoodsDetailLineViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    // The button is kept in view2131296307 only so that unbind can detach its listener. The
    // debounced listener stops a quick double tap from calling onClick twice.
    view = Utils.findRequiredView(source, R.id.btn_add_to_cart, "method 'onClick'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImage = null;
    target.goodsName = null;
    target.goods_price = null;

    view2131296307.setOnClickListener(null);
    view2131296307 = null;

    this.target = null;
  }
}
