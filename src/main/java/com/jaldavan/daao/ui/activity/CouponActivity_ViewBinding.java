/*
 * Binds CouponActivity's use bar, coupon list and refresh layout into its fields, and installs
 * debouncing click listeners on the use bar and the back button that forward to onViewClicked.
 * Back has no field, so only its listener is set. unbind nulls the fields, detaches both
 * listeners, and drops the target, so a second call throws.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  /**
   * Both click views are kept so that unbind can remove their listeners; header_back has no target
   * field to reach it through.
   */
  private View headerUseView;

  private View headerBackView;

  @UiThread
  public CouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_use, "field 'header_use' and method 'onViewClicked'");
    target.header_use = Utils.castView(view, R.id.header_use, "field 'header_use'", LinearLayout.class);
    headerUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", RecyclerView.class);
    target.couponRefresh = Utils.findRequiredViewAsType(source, R.id.coupon_refresh, "field 'couponRefresh'", SwipeRefreshLayout.class);
    // The description names only the method because header_back is bound for clicks alone.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onViewClicked'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header_use = null;
    target.couponList = null;
    target.couponRefresh = null;

    headerUseView.setOnClickListener(null);
    headerUseView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    // Clearing the target last makes any later unbind call throw.
    this.target = null;
  }
}
