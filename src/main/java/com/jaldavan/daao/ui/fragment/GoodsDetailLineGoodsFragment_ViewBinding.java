/*
 * ButterKnife binding that fills the title TextView and goods RecyclerView of a
 * GoodsDetailLineGoodsFragment from its view, throwing if either id is missing or mistyped. unbind
 * nulls both fields and the target, and a second call throws IllegalStateException.
 */
package com.jaldavan.daao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class GoodsDetailLineGoodsFragment_ViewBinding<T extends GoodsDetailLineGoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailLineGoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLineTitle = Utils.findRequiredViewAsType(source, R.id.tv_line_title, "field 'tvLineTitle'", TextView.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLineTitle = null;
    target.goodsList = null;

    this.target = null;
  }
}
