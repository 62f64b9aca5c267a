/*
 * Binds one address row's views to an AddressViewHolder. Five display views become plain fields.
 * Three clickable layouts become fields and also get a click listener. The edit button gets only a
 * listener. Each of the four listeners forwards to the holder's single onClick(View), which tells
 * the views apart by id. unbind() nulls the eight fields, detaches and drops the four listeners,
 * then clears target, so a second unbind throws IllegalStateException.
 */
package com.jaldavan.daao.ui.adapter;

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

public class AddressAdapter$AddressViewHolder_ViewBinding<T extends AddressAdapter.AddressViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each of these four View fields keeps one clicked view so that unbind() can remove its
   * listener. The anonymous listeners capture target and would otherwise keep the holder
   * reachable.
   */
  private View view2131296286;

  private View view2131296311;

  private View view2131296501;

  private View view2131296312;

  @UiThread
  public AddressAdapter$AddressViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.address_consignee = Utils.findRequiredViewAsType(source, R.id.address_consignee, "field 'address_consignee'", TextView.class);
    target.address_phone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'address_phone'", TextView.class);
    target.address_detail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'address_detail'", TextView.class);
    target.iv_address_default = Utils.findRequiredViewAsType(source, R.id.iv_address_default, "field 'iv_address_default'", ImageView.class);
    target.tv_address_default = Utils.findRequiredViewAsType(source, R.id.tv_address_default, "field 'tv_address_default'", TextView.class);
    // The view is looked up once as a plain View and then cast. That way the same instance
    // receives both the typed holder field and the click listener.
    view = Utils.findRequiredView(source, R.id.address_default, "field 'address_default' and method 'onClick'");
    target.address_default = Utils.castView(view, R.id.address_default, "field 'address_default'", LinearLayout.class);
    view2131296286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through is what lets the shared onClick switch on the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", LinearLayout.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item, "field 'll_item' and method 'onClick'");
    target.ll_item = Utils.castView(view, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit button has no holder field. After binding, it is reachable only through the view
    // stored here, which unbind needs in order to detach it.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
    view2131296312 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.address_consignee = null;
    target.address_phone = null;
    target.address_detail = null;
    target.iv_address_default = null;
    target.tv_address_default = null;
    target.address_default = null;
    target.btn_delete = null;
    target.ll_item = null;

    view2131296286.setOnClickListener(null);
    view2131296286 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;

    this.target = null;
  }
}
