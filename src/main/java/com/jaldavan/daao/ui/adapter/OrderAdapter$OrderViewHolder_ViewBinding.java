/*
 * Connects an OrderViewHolder to its order row. The constructor finds the required views by id and
 * stores six of them in the holder's fields. Taps on four views (share label, location label,
 * amount area and order number area) all go to the holder's single onClick(View), which tells them
 * apart by id. unbind releases the fields and the listeners, and it throws if the binding was
 * already cleared.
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

public class OrderAdapter$OrderViewHolder_ViewBinding<T extends OrderAdapter.OrderViewHolder> implements Unbinder {
  protected T target;

  /**
   * These four references exist only so that unbind can remove the click listeners. ll_amount and
   * ll_sn have no field in the holder.
   */
  private View tvShareView;

  private View tvLocationView;

  private View llAmountView;

  private View llSnView;

  @UiThread
  public OrderAdapter$OrderViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_order_sn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tv_order_sn'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    // tv_share and tv_location are both a field and a click source. The view found here is
    // therefore cast into the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    tvShareView = view;
    // The debounced listener ignores a second tap in quick succession. It passes the tapped view
    // p0 on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onClick'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_amount, "method 'onClick'");
    llAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sn, "method 'onClick'");
    llSnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so any second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_order_sn = null;
    target.tv_amount = null;
    target.iv_status = null;
    target.tv_share = null;
    target.tv_status = null;
    target.tv_location = null;

    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    llAmountView.setOnClickListener(null);
    llAmountView = null;
    llSnView.setOnClickListener(null);
    llSnView = null;

    this.target = null;
  }
}
