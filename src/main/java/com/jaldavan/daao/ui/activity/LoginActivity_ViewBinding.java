/*
 * Connects LoginActivity to its layout. The constructor looks up the two text fields and the
 * register and login buttons and stores them in the activity. It attaches a debouncing click
 * listener to the register, login, WeChat and forgot-password views, and every listener forwards
 * to onClick. Each clickable view is kept here so unbind can detach its listener. unbind nulls the
 * activity's fields and the target, and throws IllegalStateException if called twice.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clicked views only so unbind can remove their listeners later.
   */
  private View view2131296320;

  private View view2131296325;

  private View view2131296315;

  private View view2131296707;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The text fields are bound without listeners; a missing id fails with the given description.
    target.et_loginname = Utils.findRequiredViewAsType(source, R.id.et_loginname, "field 'et_loginname'", EditText.class);
    target.et_loginpass = Utils.findRequiredViewAsType(source, R.id.et_loginpass, "field 'et_loginpass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WeChat and forgot-password views get a listener but no activity field, because the
    // activity declares none for them.
    view = Utils.findRequiredView(source, R.id.btn_wechat_login, "method 'onClick'");
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    view2131296707 = view;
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
    // A null target means the bindings were already cleared, so unbind works only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_loginname = null;
    target.et_loginpass = null;
    target.btn_register = null;
    target.btn_login = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through them.
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;

    this.target = null;
  }
}
