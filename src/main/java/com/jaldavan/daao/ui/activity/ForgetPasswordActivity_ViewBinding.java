/*
 * Wires the password-reset screen's views into fields of its activity and routes clicks on the
 * sign-in button and the get-code label to the activity's onClick. The constructor looks up each
 * view once under source and keeps the two clickable views, so that unbind can later detach their
 * listeners and null every bound field.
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

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the sign-in button's click listener; the get-code field below
   * serves the same role.
   */
  private View view2131296305;

  private View view2131296474;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the layout lacks the id or the
    // view has another type, so a layout mismatch fails here rather than as a later null.
    target.txtLoginId = Utils.findRequiredViewAsType(source, R.id.txtLoginId, "field 'txtLoginId'", EditText.class);
    target.et_vcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'et_vcode'", EditText.class);
    target.txtLoginPwd = Utils.findRequiredViewAsType(source, R.id.txtLoginPwd, "field 'txtLoginPwd'", EditText.class);
    target.txtLoginPwd_again = Utils.findRequiredViewAsType(source, R.id.txtLoginPwd_again, "field 'txtLoginPwd_again'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSign_in, "field 'btnSignIn' and method 'onClick'");
    target.btnSignIn = Utils.castView(view, R.id.btnSign_in, "field 'btnSignIn'", Button.class);
    view2131296305 = view;
    // Both clickable views call the same target.onClick, which must tell them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lblGetCode, "field 'lblGetCode' and method 'onClick'");
    target.lblGetCode = Utils.castView(view, R.id.lblGetCode, "field 'lblGetCode'", TextView.class);
    view2131296474 = view;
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
    // Unbinding twice is an error, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtLoginId = null;
    target.et_vcode = null;
    target.txtLoginPwd = null;
    target.txtLoginPwd_again = null;
    target.btnSignIn = null;
    target.lblGetCode = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that capture the activity.
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;

    this.target = null;
  }
}
