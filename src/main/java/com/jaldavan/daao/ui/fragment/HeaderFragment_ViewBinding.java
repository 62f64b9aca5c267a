/*
 * ButterKnife binding for HeaderFragment that fills its title, cart icon and cart layout fields
 * and routes clicks on header_cart and header_back to the fragment's onClick. The two clickable
 * views are kept in view2131296434 and view2131296433 so unbind can remove their listeners. unbind
 * also nulls the fields and throws IllegalStateException if called twice.
 */
package com.jaldavan.daao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class HeaderFragment_ViewBinding<T extends HeaderFragment> implements Unbinder {
  protected T target;

  private View view2131296434;

  private View view2131296433;

  @UiThread
  public HeaderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.header_cart_icon = Utils.findRequiredViewAsType(source, R.id.header_cart_icon, "field 'header_cart_icon'", ImageView.class);
    // header_cart is both a field and a click target, so one view object is looked up, cast for
    // the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.header_cart, "field 'header_cart' and method 'onClick'");
    target.header_cart = Utils.castView(view, R.id.header_cart, "field 'header_cart'", LinearLayout.class);
    view2131296434 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its re-enable
    // step, posted to the main thread, has run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClick'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeader = null;
    target.header_cart_icon = null;
    target.header_cart = null;

    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;

    this.target = null;
  }
}
