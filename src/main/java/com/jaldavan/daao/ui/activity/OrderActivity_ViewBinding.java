/*
 * Looks up the orders RecyclerView and the orders_refresh SwipeRefreshLayout in the given root
 * view and stores them in the activity, failing if either id is missing or has another type.
 * unbind nulls both fields and throws if it is run twice.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.orders = Utils.findRequiredViewAsType(source, R.id.orders, "field 'orders'", RecyclerView.class);
    target.orders_refresh = Utils.findRequiredViewAsType(source, R.id.orders_refresh, "field 'orders_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orders = null;
    target.orders_refresh = null;

    this.target = null;
  }
}
