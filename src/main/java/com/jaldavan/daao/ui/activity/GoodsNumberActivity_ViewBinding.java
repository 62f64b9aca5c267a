/*
 * Connects GoodsNumberActivity to its layout. The constructor looks up the quantity field and the
 * two text buttons and stores them in the activity's fields. It attaches a debouncing click
 * listener to each of the four buttons, and every listener forwards to onViewClicked. Each button
 * view is also kept here so unbind can detach its listener. unbind then nulls the activity's
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class GoodsNumberActivity_ViewBinding<T extends GoodsNumberActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clicked views only so unbind can remove their listeners later.
   */
  private View view2131296309;

  private View view2131296308;

  private View view2131296318;

  private View view2131296319;

  @UiThread
  public GoodsNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.goodsDetailBuyNum = Utils.findRequiredViewAsType(source, R.id.goods_detail_buy_num, "field 'goodsDetailBuyNum'", EditText.class);
    // The description string goes into the error that findRequiredView raises when the id is not
    // in the layout.
    view = Utils.findRequiredView(source, R.id.btn_num_cancel, "field 'btnNumCancel' and method 'onViewClicked'");
    target.btnNumCancel = Utils.castView(view, R.id.btn_num_cancel, "field 'btnNumCancel'", TextView.class);
    view2131296318 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on OK posts the event once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_ok, "field 'btnNumOk' and method 'onViewClicked'");
    target.btnNumOk = Utils.castView(view, R.id.btn_num_ok, "field 'btnNumOk'", TextView.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The minus and plus buttons get a listener but no activity field, because the activity
    // declares none for them.
    view = Utils.findRequiredView(source, R.id.btn_buy_jian, "method 'onViewClicked'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_jia, "method 'onViewClicked'");
    view2131296308 = view;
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
    // The null target marks bindings that are already cleared, so unbind works only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsDetailBuyNum = null;
    target.btnNumCancel = null;
    target.btnNumOk = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through their listeners.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;

    this.target = null;
  }
}
