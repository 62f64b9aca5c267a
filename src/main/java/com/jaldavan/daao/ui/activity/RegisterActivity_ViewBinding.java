/*
 * Wires RegisterActivity's layout to its fields: seven views are looked up and cast, and the
 * sign-in button, terms link and get-code label get click listeners that all call the activity's
 * onClick. unbind undoes the field assignments and listeners, and may run only once.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * activity's fields are cleared.
   */
  private View btnSignInView;

  private View tvServiceView;

  private View lblGetCodeView;

  /**
   * Each findRequired call throws, naming the quoted field, if the id is missing from the layout
   * or has a different type, so a layout mismatch fails at bind time.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtLoginId = Utils.findRequiredViewAsType(source, R.id.txtLoginId, "field 'txtLoginId'", EditText.class);
    target.et_vcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'et_vcode'", EditText.class);
    target.txtLoginPwd = Utils.findRequiredViewAsType(source, R.id.txtLoginPwd, "field 'txtLoginPwd'", EditText.class);
    target.txtLoginPwd_again = Utils.findRequiredViewAsType(source, R.id.txtLoginPwd_again, "field 'txtLoginPwd_again'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSign_in, "field 'btnSignIn' and method 'onClick'");
    target.btnSignIn = Utils.castView(view, R.id.btnSign_in, "field 'btnSignIn'", Button.class);
    btnSignInView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap
    // from registering twice or requesting two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lblGetCode, "field 'lblGetCode' and method 'onClick'");
    target.lblGetCode = Utils.castView(view, R.id.lblGetCode, "field 'lblGetCode'", TextView.class);
    lblGetCodeView = view;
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
    // target is cleared at the end of unbind, so a second call fails here instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtLoginId = null;
    target.et_vcode = null;
    target.txtLoginPwd = null;
    target.txtLoginPwd_again = null;
    target.btnSignIn = null;
    target.tv_service = null;
    target.lblGetCode = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    lblGetCodeView.setOnClickListener(null);
    lblGetCodeView = null;

    this.target = null;
  }
}
