/*
 * Fills a coupon holder's background image and six text fields from the row view by id, and on
 * unbind nulls them and its own target so a repeated unbind throws. CouponAdapter.ViewHolder runs
 * it through ButterKnife.bind only for normal rows; footer holders get couponName set by hand
 * instead.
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

public class CouponAdapter$ViewHolder_ViewBinding<T extends CouponAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, and the quoted
    // text names the field in that message.
    target.couponBg = Utils.findRequiredViewAsType(source, R.id.coupon_bg, "field 'couponBg'", ImageView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    target.couponMinAmount = Utils.findRequiredViewAsType(source, R.id.coupon_min_amount, "field 'couponMinAmount'", TextView.class);
    target.couponType = Utils.findRequiredViewAsType(source, R.id.coupon_type, "field 'couponType'", TextView.class);
    target.couponTime = Utils.findRequiredViewAsType(source, R.id.coupon_time, "field 'couponTime'", TextView.class);
    target.couponAmount = Utils.findRequiredViewAsType(source, R.id.coupon_amount, "field 'couponAmount'", TextView.class);
    target.couponUser = Utils.findRequiredViewAsType(source, R.id.coupon_user, "field 'couponUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponBg = null;
    target.couponName = null;
    target.couponMinAmount = null;
    target.couponType = null;
    target.couponTime = null;
    target.couponAmount = null;
    target.couponUser = null;

    this.target = null;
  }
}
