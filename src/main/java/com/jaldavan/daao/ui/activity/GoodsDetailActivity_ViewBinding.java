/*
 * Connects GoodsDetailActivity's view fields to the views in its layout and routes their clicks to
 * it. The constructor finds each view by id under source and casts it into the matching field. For
 * each clickable view it also sets a DebouncingOnClickListener that forwards to target.onClick.
 * unbind undoes all of this: it nulls every field, detaches each listener and drops the target, so
 * a second call throws.
 */
package com.jaldavan.daao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldavan.daao.R;

/**
 * Bound to a single target instance, which the owner releases with one unbind call.
 */
public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is the state the guard in unbind
   * checks.
   */
  protected T target;

  /**
   * Each of the nine view fields from here down holds a view that was given a click listener, kept
   * only so that unbind can remove the listener again.
   */
  private View view2131296324;

  private View view2131296310;

  private View view2131296307;

  private View view2131296326;

  private View view2131296499;

  private View view2131296308;

  private View view2131296309;

  private View view2131296433;

  private View view2131296434;

  /**
   * Must run once the layout exists under source. Utils.findRequiredView throws when an id is
   * missing, and the description string names the field or method in that error.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, cast into the field,
    // remembered for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_share_wechat, "field 'btnShareWechat' and method 'onClick'");
    target.btnShareWechat = Utils.castView(view, R.id.btn_share_wechat, "field 'btnShareWechat'", LinearLayout.class);
    view2131296324 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled on the main loop, so a fast double tap on add-to-cart does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collection, "field 'btnCollection' and method 'onClick'");
    target.btnCollection = Utils.castView(view, R.id.btn_collection, "field 'btnCollection'", LinearLayout.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_to_cart, "field 'btnAddToCart' and method 'onClick'");
    target.btnAddToCart = Utils.castView(view, R.id.btn_add_to_cart, "field 'btnAddToCart'", TextView.class);
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.ivCollection, "field 'ivCollection'", ImageView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.old_goods_price = Utils.findRequiredViewAsType(source, R.id.old_goods_price, "field 'old_goods_price'", TextView.class);
    target.tvMoerbeng = Utils.findRequiredViewAsType(source, R.id.tv_moerbeng, "field 'tvMoerbeng'", TextView.class);
    target.tvJiangjia = Utils.findRequiredViewAsType(source, R.id.tv_jiangjia, "field 'tvJiangjia'", TextView.class);
    target.tv_shengxian = Utils.findRequiredViewAsType(source, R.id.tv_shengxian, "field 'tv_shengxian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_xiangxi, "field 'btnXiangxi' and method 'onClick'");
    target.btnXiangxi = Utils.castView(view, R.id.btn_xiangxi, "field 'btnXiangxi'", LinearLayout.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsDetailBuyNum = Utils.findRequiredViewAsType(source, R.id.goods_detail_buy_num, "field 'goodsDetailBuyNum'", AppCompatEditText.class);
    target.goods_image = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goods_image'", ImageView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    target.frame_look = Utils.findRequiredViewAsType(source, R.id.frame_look, "field 'frame_look'", FrameLayout.class);
    target.ll_buhuo = Utils.findRequiredViewAsType(source, R.id.ll_buhuo, "field 'll_buhuo'", LinearLayout.class);
    target.llPromote = Utils.findRequiredViewAsType(source, R.id.llPromote, "field 'llPromote'", LinearLayout.class);
    target.lblPromoteH = Utils.findRequiredViewAsType(source, R.id.lblPromoteH, "field 'lblPromoteH'", TextView.class);
    target.lblPromoteM = Utils.findRequiredViewAsType(source, R.id.lblPromoteM, "field 'lblPromoteM'", TextView.class);
    target.lblPromoteS = Utils.findRequiredViewAsType(source, R.id.lblPromoteS, "field 'lblPromoteS'", TextView.class);
    target.header_cart_icon = Utils.findRequiredViewAsType(source, R.id.header_cart_icon, "field 'header_cart_icon'", ImageView.class);
    target.tv_float_coin = Utils.findRequiredViewAsType(source, R.id.tv_float_coin, "field 'tv_float_coin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_float, "field 'll_float' and method 'onClick'");
    target.ll_float = Utils.castView(view, R.id.ll_float, "field 'll_float'", LinearLayout.class);
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAgentDesc = Utils.findRequiredViewAsType(source, R.id.tvAgentDesc, "field 'tvAgentDesc'", TextView.class);
    // The quantity buttons and the header back and cart views have no field in the activity; only
    // the listener and the remembered view are kept.
    view = Utils.findRequiredView(source, R.id.btn_buy_jia, "method 'onClick'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_jian, "method 'onClick'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClick'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_cart, "method 'onClick'");
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once. Subclasses overriding it have to call through, as CallSuper
   * marks, or the fields and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of calling methods on the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to its views; any later access from
    // the activity sees null.
    target.btnShareWechat = null;
    target.btnCollection = null;
    target.btnAddToCart = null;
    target.ivCollection = null;
    target.goods_name = null;
    target.goodsPrice = null;
    target.old_goods_price = null;
    target.tvMoerbeng = null;
    target.tvJiangjia = null;
    target.tv_shengxian = null;
    target.btnXiangxi = null;
    target.goodsDetailBuyNum = null;
    target.goods_image = null;
    target.sv_content = null;
    target.frame_look = null;
    target.ll_buhuo = null;
    target.llPromote = null;
    target.lblPromoteH = null;
    target.lblPromoteM = null;
    target.lblPromoteS = null;
    target.header_cart_icon = null;
    target.tv_float_coin = null;
    target.ll_float = null;
    target.tvAgentDesc = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the activity reachable.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;

    // Cleared last; this is what makes the guard trip on a repeat call.
    this.target = null;
  }
}
