/*
 * Binds a ShippingTimeActivity's left and right menu RecyclerViews and its close button from a
 * source view, and sends close clicks to the activity's onClick(). The constructor runs first.
 * unbind() later clears the two fields, detaches the listener and drops target, so calling unbind
 * a second time throws IllegalStateException.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class ShippingTimeActivity_ViewBinding<T extends ShippingTimeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can remove the close button's click listener. The anonymous
   * listener captures target, so while it stays attached it keeps the activity reachable.
   */
  private View view2131296302;

  @UiThread
  public ShippingTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvLeftMenu = Utils.findRequiredViewAsType(source, R.id.rv_left_menu, "field 'rvLeftMenu'", RecyclerView.class);
    target.rvRightMenu = Utils.findRequiredViewAsType(source, R.id.rv_right_menu, "field 'rvRightMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    view2131296302 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvLeftMenu = null;
    target.rvRightMenu = null;

    view2131296302.setOnClickListener(null);
    view2131296302 = null;

    this.target = null;
  }
}
