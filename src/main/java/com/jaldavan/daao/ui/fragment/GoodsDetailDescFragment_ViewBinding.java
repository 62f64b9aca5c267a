/*
 * ButterKnife binding that fills the goods_detail_songda text view and the two free-delivery text
 * views of a GoodsDetailDescFragment from its view, throwing if any id is missing or has the wrong
 * type. unbind nulls all three fields and the target, and throws IllegalStateException when called
 * a second time.
 */
package com.jaldavan.daao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class GoodsDetailDescFragment_ViewBinding<T extends GoodsDetailDescFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailDescFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.goods_detail_songda = Utils.findRequiredViewAsType(source, R.id.goods_detail_songda, "field 'goods_detail_songda'", TextView.class);
    target.MianYouTv1 = Utils.findRequiredViewAsType(source, R.id.mian_you_tv1, "field 'MianYouTv1'", TextView.class);
    target.MianYouTv2 = Utils.findRequiredViewAsType(source, R.id.mian_you_tv2, "field 'MianYouTv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goods_detail_songda = null;
    target.MianYouTv1 = null;
    target.MianYouTv2 = null;

    this.target = null;
  }
}
