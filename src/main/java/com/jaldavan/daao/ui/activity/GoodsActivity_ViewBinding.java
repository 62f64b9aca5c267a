/*
 * Attaches the goods screen's views to GoodsActivity's fields and sends clicks from seven views to
 * its single onClick. The constructor resolves each view by id under source and casts it to the
 * field's type. For each clickable view, it stores the view in a private field and sets a
 * debouncing listener. unbind reverses this: it nulls the bound fields, detaches and drops every
 * stored listener view, then clears target so a second call fails.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;
import com.jaldavan.daao.ui.views.SearchEditText;

public class GoodsActivity_ViewBinding<T extends GoodsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these private views is held only so unbind can remove its listener; each matches a
   * target field except the back view, which has no field.
   */
  private View view2131296592;

  private View view2131296593;

  private View view2131296599;

  private View view2131296600;

  private View view2131296333;

  private View view2131296434;

  private View view2131296433;

  @UiThread
  public GoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup, and each result is copied to its own field before the next
    // lookup overwrites it.
    View view;
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.main_header, "field 'mainHeader'", RelativeLayout.class);
    target.goods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'goods'", RecyclerView.class);
    target.goodsRefresh = Utils.findRequiredViewAsType(source, R.id.goods_refresh, "field 'goodsRefresh'", SwipeRefreshLayout.class);
    // findRequiredView followed by castView is used where one view is both a field and a click
    // source; the message names both, so a missing or wrongly typed view reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.search_category, "field 'searchCategory' and method 'onClick'");
    target.searchCategory = Utils.castView(view, R.id.search_category, "field 'searchCategory'", TextView.class);
    view2131296592 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_category_arrow, "field 'searchCategoryArrow' and method 'onClick'");
    target.searchCategoryArrow = Utils.castView(view, R.id.search_category_arrow, "field 'searchCategoryArrow'", ImageView.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_sort, "field 'searchSort' and method 'onClick'");
    target.searchSort = Utils.castView(view, R.id.search_sort, "field 'searchSort'", TextView.class);
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_sort_arrow, "field 'searchSortArrow' and method 'onClick'");
    target.searchSortArrow = Utils.castView(view, R.id.search_sort_arrow, "field 'searchSortArrow'", ImageView.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_fragment_panel, "field 'category_fragment_panel' and method 'onClick'");
    target.category_fragment_panel = Utils.castView(view, R.id.category_fragment_panel, "field 'category_fragment_panel'", LinearLayout.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_cart, "field 'header_cart' and method 'onClick'");
    target.header_cart = Utils.castView(view, R.id.header_cart, "field 'header_cart'", LinearLayout.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchEditText.class);
    target.header_cart_icon = Utils.findRequiredViewAsType(source, R.id.header_cart_icon, "field 'header_cart_icon'", ImageView.class);
    // The back view is looked up only for its click, so nothing on the target is assigned.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClick'");
    view2131296433 = view;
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
    // Calling unbind again after it has finished throws, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainHeader = null;
    target.goods = null;
    target.goodsRefresh = null;
    target.searchCategory = null;
    target.searchCategoryArrow = null;
    target.searchSort = null;
    target.searchSortArrow = null;
    target.category_fragment_panel = null;
    target.header_cart = null;
    target.search = null;
    target.header_cart_icon = null;

    // Listeners are cleared before the view references are dropped, so the views no longer keep
    // the activity reachable through listeners that capture target.
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;

    this.target = null;
  }
}
