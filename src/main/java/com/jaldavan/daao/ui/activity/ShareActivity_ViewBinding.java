package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  private View view2131296617;

  private View view2131296616;

  private View view2131296615;

  private View view2131296507;

  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_weixinquan, "method 'onClick'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weixin, "method 'onClick'");
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancel, "method 'onClick'");
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_content, "method 'onClick'");
    view2131296507 = view;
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

    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;

    this.target = null;
  }
}
