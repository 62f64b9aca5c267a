/*
 * Connects SettlementActivity's layout to 23 fields of the activity. It attaches click listeners
 * to 11 views, and each listener forwards to the activity's single onClick. The views split into
 * three groups: display-only views that are just stored, views that are both stored and clickable
 * (the PayPal row, the settle button and four payment radio buttons), and click-only views (the
 * Alipay, card and cash rows, the shipping-time changer and the coupon entry) that the activity
 * never holds. unbind clears the fields, then the listeners, and may run only once.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

/**
 * Bound to any SettlementActivity subtype, and keeps the target only until unbind.
 */
public class SettlementActivity_ViewBinding<T extends SettlementActivity> implements Unbinder {
  protected T target;

  /**
   * References to every view given a listener, including the click-only ones the activity has no
   * field for, so unbind can remove each listener.
   */
  private View llPaypalView;

  private View btnSettlementView;

  private View rbCardView;

  private View rbPaypalView;

  private View rbCodView;

  private View rbAlipayView;

  private View llAlipayView;

  private View llCardView;

  private View llCodView;

  private View changeShippingTimeView;

  private View useCouponView;

  /**
   * All lookups are required, so any of these 34 ids missing or of the wrong type makes binding
   * throw before the screen is usable.
   */
  @UiThread
  public SettlementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These nine views only display text or hold goods rows; no clicks are wired to them.
    target.settlement_count = Utils.findRequiredViewAsType(source, R.id.settlement_count, "field 'settlement_count'", TextView.class);
    target.settlement_number = Utils.findRequiredViewAsType(source, R.id.settlement_number, "field 'settlement_number'", TextView.class);
    target.settlement_goods = Utils.findRequiredViewAsType(source, R.id.settlement_goods, "field 'settlement_goods'", LinearLayout.class);
    target.settlement_goods_amount = Utils.findRequiredViewAsType(source, R.id.settlement_goods_amount, "field 'settlement_goods_amount'", TextView.class);
    target.settlement_goods_amount_top = Utils.findRequiredViewAsType(source, R.id.settlement_goods_amount_top, "field 'settlement_goods_amount_top'", TextView.class);
    target.settlement_goods_freight = Utils.findRequiredViewAsType(source, R.id.settlement_goods_freight, "field 'settlement_goods_freight'", TextView.class);
    target.settlement_all_amount = Utils.findRequiredViewAsType(source, R.id.settlement_all_amount, "field 'settlement_all_amount'", TextView.class);
    target.shopping_cart_total = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total, "field 'shopping_cart_total'", TextView.class);
    target.shipping_time = Utils.findRequiredViewAsType(source, R.id.shipping_time, "field 'shipping_time'", TextView.class);
    // The PayPal row is both stored in the activity and clickable, unlike the Alipay, card and
    // cash rows below, which are clickable only.
    view = Utils.findRequiredView(source, R.id.ll_paypal, "field 'll_paypal' and method 'onClick'");
    target.ll_paypal = Utils.castView(view, R.id.ll_paypal, "field 'll_paypal'", LinearLayout.class);
    llPaypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The settle button is bound as a TextView, so the layout view must be a TextView or a
    // subclass.
    view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btnSettlement' and method 'onClick'");
    target.btnSettlement = Utils.castView(view, R.id.btn_settlement, "field 'btnSettlement'", TextView.class);
    btnSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Radio buttons also forward to onClick, so the activity receives a click for the button
    // itself as well as for its row and must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.rb_card, "field 'rb_card' and method 'onClick'");
    target.rb_card = Utils.castView(view, R.id.rb_card, "field 'rb_card'", RadioButton.class);
    rbCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_paypal, "field 'rb_paypal' and method 'onClick'");
    target.rb_paypal = Utils.castView(view, R.id.rb_paypal, "field 'rb_paypal'", RadioButton.class);
    rbPaypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_cod, "field 'rb_cod' and method 'onClick'");
    target.rb_cod = Utils.castView(view, R.id.rb_cod, "field 'rb_cod'", RadioButton.class);
    rbCodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_alipay, "field 'rb_alipay' and method 'onClick'");
    target.rb_alipay = Utils.castView(view, R.id.rb_alipay, "field 'rb_alipay'", RadioButton.class);
    rbAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Eight more display views for address and coupon details, again without listeners.
    target.address_detail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'address_detail'", TextView.class);
    target.address_consignee = Utils.findRequiredViewAsType(source, R.id.address_consignee, "field 'address_consignee'", TextView.class);
    target.address_phone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'address_phone'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_address_detail = Utils.findRequiredViewAsType(source, R.id.ll_address_detail, "field 'll_address_detail'", LinearLayout.class);
    target.coupon_fee = Utils.findRequiredViewAsType(source, R.id.coupon_fee, "field 'coupon_fee'", TextView.class);
    target.coupon_used = Utils.findRequiredViewAsType(source, R.id.coupon_used, "field 'coupon_used'", TextView.class);
    target.coupon_name = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'coupon_name'", TextView.class);
    // The description names only the method, because this view is not assigned to any field of the
    // activity. It reaches the activity only through its click.
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'onClick'");
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card, "method 'onClick'");
    llCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cod, "method 'onClick'");
    llCodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The shipping-time and coupon entries are click-only too. Their results appear in
    // shipping_time and the coupon fields bound above.
    view = Utils.findRequiredView(source, R.id.change_shipping_time, "method 'onClick'");
    changeShippingTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_coupon, "method 'onClick'");
    useCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's fields first, then detaches each stored listener, then drops the target.
   * This order leaves the binding empty once it returns.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of dereferencing the cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 23 fields assigned in the constructor are reset, so the activity holds no views after
    // unbind.
    target.settlement_count = null;
    target.settlement_number = null;
    target.settlement_goods = null;
    target.settlement_goods_amount = null;
    target.settlement_goods_amount_top = null;
    target.settlement_goods_freight = null;
    target.settlement_all_amount = null;
    target.shopping_cart_total = null;
    target.shipping_time = null;
    target.ll_paypal = null;
    target.btnSettlement = null;
    target.rb_card = null;
    target.rb_paypal = null;
    target.rb_cod = null;
    target.rb_alipay = null;
    target.address_detail = null;
    target.address_consignee = null;
    target.address_phone = null;
    target.ll_address = null;
    target.ll_address_detail = null;
    target.coupon_fee = null;
    target.coupon_used = null;
    target.coupon_name = null;

    // Each of the 11 listeners is removed before its reference is dropped, so none of the views
    // keeps the activity reachable through the forwarding listener.
    llPaypalView.setOnClickListener(null);
    llPaypalView = null;
    btnSettlementView.setOnClickListener(null);
    btnSettlementView = null;
    rbCardView.setOnClickListener(null);
    rbCardView = null;
    rbPaypalView.setOnClickListener(null);
    rbPaypalView = null;
    rbCodView.setOnClickListener(null);
    rbCodView = null;
    rbAlipayView.setOnClickListener(null);
    rbAlipayView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llCardView.setOnClickListener(null);
    llCardView = null;
    llCodView.setOnClickListener(null);
    llCodView = null;
    changeShippingTimeView.setOnClickListener(null);
    changeShippingTimeView = null;
    useCouponView.setOnClickListener(null);
    useCouponView = null;

    // Clearing target last is what lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
