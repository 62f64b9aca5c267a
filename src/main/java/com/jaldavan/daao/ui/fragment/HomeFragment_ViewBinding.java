/*
 * Binds HomeFragment's annotated fields to views found by id under a source view and routes four
 * toolbar clicks to HomeFragment.onClick. The constructor fails if a required view is missing or
 * has the wrong type. It also keeps the four clickable views so unbind can detach their listeners.
 * unbind nulls every bound field and listener, and it may run only once: a second call throws.
 */
package com.jaldavan.daao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296512;

  private View view2131296515;

  private View view2131296513;

  private View view2131296514;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpHomeBanner = Utils.findRequiredViewAsType(source, R.id.vp_home_banner, "field 'vpHomeBanner'", ViewPager.class);
    // findRequiredView throws if the id is not under source, and castView then checks that the
    // view is a LinearLayout; the message names the field and the onClick method for either error.
    view = Utils.findRequiredView(source, R.id.main_toolbar_category, "field 'mainToolbarCategory' and method 'onClick'");
    target.mainToolbarCategory = Utils.castView(view, R.id.main_toolbar_category, "field 'mainToolbarCategory'", LinearLayout.class);
    view2131296512 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, then hands the view to
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_toolbar_news, "field 'mainToolbarNews' and method 'onClick'");
    target.mainToolbarNews = Utils.castView(view, R.id.main_toolbar_news, "field 'mainToolbarNews'", LinearLayout.class);
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_toolbar_collection, "field 'mainToolbarCollection' and method 'onClick'");
    target.mainToolbarCollection = Utils.castView(view, R.id.main_toolbar_collection, "field 'mainToolbarCollection'", LinearLayout.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_toolbar_my_order, "field 'mainToolbarMyOrder' and method 'onClick'");
    target.mainToolbarMyOrder = Utils.castView(view, R.id.main_toolbar_my_order, "field 'mainToolbarMyOrder'", LinearLayout.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views take no clicks, so they are only looked up and cast.
    target.home_banner_points = Utils.findRequiredViewAsType(source, R.id.home_banner_points, "field 'home_banner_points'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.main_content_ll = Utils.findRequiredViewAsType(source, R.id.main_content_ll, "field 'main_content_ll'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vpHomeBanner = null;
    target.mainToolbarCategory = null;
    target.mainToolbarNews = null;
    target.mainToolbarCollection = null;
    target.mainToolbarMyOrder = null;
    target.home_banner_points = null;
    target.scrollView = null;
    target.main_content_ll = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point back at the fragment.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;

    // Clearing target last is what makes the null check at the start fire on a repeat call.
    this.target = null;
  }
}
