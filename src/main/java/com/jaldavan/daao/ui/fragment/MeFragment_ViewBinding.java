/*
 * Binds MeFragment's setting field to the RecyclerView with id setting inside the given view, and
 * clears the field again on unbind.
 */
package com.jaldavan.daao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has another type, and names the field
    // in its message.
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setting = null;

    this.target = null;
  }
}
