/*
 * Connects the fragment's view fields and click handler to the inflated layout. The constructor
 * finds each required view by id, casts it and stores it on the fragment, then attaches debounced
 * listeners so the settlement button and the select-all row both call onViewClicked. unbind
 * reverses this by nulling the fields and detaching both listeners.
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ShoppingcartFragment_ViewBinding<T extends ShoppingcartFragment> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View btnSettlementView;

  private View llCheckAllView;

  @UiThread
  public ShoppingcartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is absent from source or has another type.
    target.shoppingCartTotal = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total, "field 'shoppingCartTotal'", TextView.class);
    target.shoppingCart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shoppingCart'", SwipeMenuRecyclerView.class);
    target.shoppingNotempty = Utils.findRequiredViewAsType(source, R.id.shopping_notempty, "field 'shoppingNotempty'", LinearLayout.class);
    target.shoppingEmpty = Utils.findRequiredViewAsType(source, R.id.shopping_empty, "field 'shoppingEmpty'", LinearLayout.class);
    // The settlement button is both a field and a click target, so it is looked up once and
    // reused.
    view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btn_settlement' and method 'onViewClicked'");
    target.btn_settlement = Utils.castView(view, R.id.btn_settlement, "field 'btn_settlement'", TextView.class);
    btnSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shopping_cart_item_check = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_check, "field 'shopping_cart_item_check'", ImageView.class);
    // The select-all row has no field on the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.llCheckAll, "method 'onViewClicked'");
    llCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shoppingCartTotal = null;
    target.shoppingCart = null;
    target.shoppingNotempty = null;
    target.shoppingEmpty = null;
    target.btn_settlement = null;
    target.shopping_cart_item_check = null;

    // The listeners capture target, so detaching them stops the views from keeping the fragment
    // reachable.
    btnSettlementView.setOnClickListener(null);
    btnSettlementView = null;
    llCheckAllView.setOnClickListener(null);
    llCheckAllView = null;

    this.target = null;
  }
}
