/*
 * ButterKnife binding that fills the two menu RecyclerViews of a CategoryFragment from its
 * inflated view and throws if either id is missing or has another type. unbind nulls both fields
 * and the target, and a second unbind throws IllegalStateException.
 */
package com.jaldavan.daao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvLeftMenu = Utils.findRequiredViewAsType(source, R.id.rv_left_menu, "field 'rvLeftMenu'", RecyclerView.class);
    target.rvRightMenu = Utils.findRequiredViewAsType(source, R.id.rv_right_menu, "field 'rvRightMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvLeftMenu = null;
    target.rvRightMenu = null;

    this.target = null;
  }
}
