/*
 * ButterKnife binding for AddressEditActivity. The constructor looks up each annotated view in the
 * source view and fails at once if one is missing or of the wrong type. Clicks on btn_save and
 * address_row go to onViewClicked with the clicked view. unbind clears the fields and listeners in
 * turn and may be called only once.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
  protected T target;

  /**
   * The save button and the address row are kept here so that unbind can detach their click
   * listeners.
   */
  private View view2131296321;

  private View view2131296289;

  @UiThread
  public AddressEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.frameHeader = Utils.findRequiredViewAsType(source, R.id.frame_header, "field 'frameHeader'", FrameLayout.class);
    target.spProvince = Utils.findRequiredViewAsType(source, R.id.sp_province, "field 'spProvince'", Spinner.class);
    target.etConsignee = Utils.findRequiredViewAsType(source, R.id.et_consignee, "field 'etConsignee'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
    target.etaddressNot = Utils.findRequiredViewAsType(source, R.id.et_addressNot, "field 'etaddressNot'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    // btn_save is both a bound field and a click source, so it is looked up once and cast, and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onViewClicked'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    view2131296321 = view;
    // The debouncing listener drops a repeated click that arrives before the first has been
    // handled, so a double tap does not call save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.address_row, "method 'onViewClicked'");
    view2131296289 = view;
    // Same listener type; onViewClicked tells the two views apart by id.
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
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameHeader = null;
    target.spProvince = null;
    target.etConsignee = null;
    target.etAddress = null;
    target.etaddressNot = null;
    target.etEmail = null;
    target.etMobile = null;
    target.btn_save = null;
    target.content = null;

    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296289.setOnClickListener(null);
    view2131296289 = null;

    this.target = null;
  }
}
