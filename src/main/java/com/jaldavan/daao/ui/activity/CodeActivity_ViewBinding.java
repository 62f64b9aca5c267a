/*
 * Connects a CodeActivity to the views of its inflated layout and later disconnects them. The
 * constructor looks up each required id in the source view, casts it into the matching target
 * field, and for the code input and both buttons also installs a debouncing click listener that
 * forwards to target.onClick. unbind reverses this once: it nulls the target's fields, removes the
 * listeners from the views it kept, and drops the target, so a second call throws.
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

public class CodeActivity_ViewBinding<T extends CodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here as well as in the target so that unbind can still detach the listener after the
   * target's field has been nulled.
   */
  private View etCodeView;

  private View btnGetCodeView;

  private View btnSendCodeView;

  @UiThread
  public CodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names both the field and
    // the click method so that the error message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onClick'");
    target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
    etCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onClick'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", TextView.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code' and method 'onClick'");
    target.btn_send_code = Utils.castView(view, R.id.btn_send_code, "field 'btn_send_code'", TextView.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_phone gets a field but no click listener, so unbind only nulls it and has no view
    // reference to clear.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because this.target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCode = null;
    target.btn_get_code = null;
    target.btn_send_code = null;
    target.tv_phone = null;

    etCodeView.setOnClickListener(null);
    etCodeView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;

    this.target = null;
  }
}
