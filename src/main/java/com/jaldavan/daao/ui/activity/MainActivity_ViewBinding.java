/*
 * Connects MainActivity's annotated fields to the views of its layout and releases them again. The
 * constructor looks up each view by id under the given root, casts it to the field's type and
 * stores it on the target; a missing view fails with a message naming the field. The header cart
 * view also gets a click listener that calls target.onClick(). unbind must follow the constructor
 * and run once: it nulls every field and detaches that listener, so the views no longer keep the
 * activity.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;
import com.jaldavan.daao.ui.views.SearchEditText;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it; no other view here gets a
   * listener.
   */
  private View headerCartView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.main_header, "field 'mainHeader'", RelativeLayout.class);
    target.mainToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mainToolbar'", LinearLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchEditText.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.me = Utils.findRequiredViewAsType(source, R.id.me, "field 'me'", FrameLayout.class);
    target.headerBack = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'headerBack'", LinearLayout.class);
    target.headerCartIcon = Utils.findRequiredViewAsType(source, R.id.header_cart_icon, "field 'headerCartIcon'", ImageView.class);
    // header_cart is found and then cast in a separate step, because the same view serves both the
    // headerCart field and the onClick method.
    view = Utils.findRequiredView(source, R.id.header_cart, "field 'headerCart' and method 'onClick'");
    target.headerCart = Utils.castView(view, R.id.header_cart, "field 'headerCart'", LinearLayout.class);
    headerCartView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the
    // header cart does not start two tab switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tab_icon_home = Utils.findRequiredViewAsType(source, R.id.tab_icon_home, "field 'tab_icon_home'", ImageView.class);
    target.tab_icon_category = Utils.findRequiredViewAsType(source, R.id.tab_icon_category, "field 'tab_icon_category'", ImageView.class);
    target.tab_icon_car = Utils.findRequiredViewAsType(source, R.id.tab_icon_car, "field 'tab_icon_car'", ImageView.class);
    target.tab_icon_me = Utils.findRequiredViewAsType(source, R.id.tab_icon_me, "field 'tab_icon_me'", ImageView.class);
    target.tab_tv_home = Utils.findRequiredViewAsType(source, R.id.tab_tv_home, "field 'tab_tv_home'", TextView.class);
    target.tab_tv_category = Utils.findRequiredViewAsType(source, R.id.tab_tv_category, "field 'tab_tv_category'", TextView.class);
    target.tab_tv_car = Utils.findRequiredViewAsType(source, R.id.tab_tv_car, "field 'tab_tv_car'", TextView.class);
    target.tab_tv_me = Utils.findRequiredViewAsType(source, R.id.tab_tv_me, "field 'tab_tv_me'", TextView.class);
    target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.ll_car = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'll_car'", LinearLayout.class);
    target.ll_me = Utils.findRequiredViewAsType(source, R.id.ll_me, "field 'll_me'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target before anything else makes a second unbind throw IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainHeader = null;
    target.mainToolbar = null;
    target.mainContent = null;
    target.search = null;
    target.main = null;
    target.me = null;
    target.headerBack = null;
    target.headerCartIcon = null;
    target.headerCart = null;
    target.tab_icon_home = null;
    target.tab_icon_category = null;
    target.tab_icon_car = null;
    target.tab_icon_me = null;
    target.tab_tv_home = null;
    target.tab_tv_category = null;
    target.tab_tv_car = null;
    target.tab_tv_me = null;
    target.ll_home = null;
    target.ll_category = null;
    target.ll_car = null;
    target.ll_me = null;

    // Removing the listener drops its reference to target, so a view that outlives this binding no
    // longer holds the activity.
    headerCartView.setOnClickListener(null);
    headerCartView = null;
  }
}
