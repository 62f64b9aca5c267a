/*
 * Connects MapsActivity's views after its layout is set. The constructor finds tvAddress,
 * header_back and header_ok in the given root view and stores tvAddress in the activity. It gives
 * each of the three a debouncing click listener that calls onViewClicked, and unbind later undoes
 * all of it.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class MapsActivity_ViewBinding<T extends MapsActivity> implements Unbinder {
  protected T target;

  private View view2131296695;

  private View view2131296433;

  private View view2131296436;

  @UiThread
  public MapsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onViewClicked'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_ok, "method 'onViewClicked'");
    view2131296436 = view;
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
    // Each clicked view is kept in its own field so that its listener can be removed here. A
    // second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddress = null;

    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;

    this.target = null;
  }
}
