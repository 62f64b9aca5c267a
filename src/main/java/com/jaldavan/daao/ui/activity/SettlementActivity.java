/*
 * Checkout screen: it takes the cart passed in the intent, keeps only the selected items, shows
 * them with totals, and collects an address, a delivery slot, a coupon and a payment method before
 * submitting an order. The presenter loads addresses and shipping times and calls back into
 * showAddress, shippinttime and order_added. RxBus events from other screens (address change,
 * shipping time, coupon, SendOrderEvent) update shared fields such as coupon, shipping_week_day,
 * shipping_week_time, date_id and has_time, and showFee then recomputes the totals into tool.
 * Submitting calls order_add, and order_added branches on payment_code into PayPal, card, Alipay
 * or immediate completion. Each path that completes posts SendOrderEvent(true), which closes the
 * flow with a success dialog.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.jaldavan.daao.Constant;
import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.callback.ICallBackDialog;
import com.jaldavan.daao.model.api.HttpObserver;
import com.jaldavan.daao.model.api.HttpProcessObserver;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Address;
import com.jaldavan.daao.model.entities.AddressResult;
import com.jaldavan.daao.model.entities.AppOrderRequest;
import com.jaldavan.daao.model.entities.AppOrdersRespone;
import com.jaldavan.daao.model.entities.Checklist;
import com.jaldavan.daao.model.entities.Config;
import com.jaldavan.daao.model.entities.ConfigResult;
import com.jaldavan.daao.model.entities.Coupon;
import com.jaldavan.daao.model.entities.Order;
import com.jaldavan.daao.model.entities.OrderInfoReult;
import com.jaldavan.daao.model.entities.ShippingTime;
import com.jaldavan.daao.model.entities.ShippingTimeResult;
import com.jaldavan.daao.model.entities.ShoppingCart;
import com.jaldavan.daao.model.entities.ShoppingCartTool;
import com.jaldavan.daao.model.royalpay.RoyalpayManager;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.ChangeDefaultAddressEvent;
import com.jaldavan.daao.rxbus.events.CouponEvent;
import com.jaldavan.daao.rxbus.events.PayCancel;
import com.jaldavan.daao.rxbus.events.ReloadCart;
import com.jaldavan.daao.rxbus.events.SendOrderEvent;
import com.jaldavan.daao.rxbus.events.ShippingTimeEvent;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.iview.ISettlementView;
import com.jaldavan.daao.ui.presenter.SettlementPresenter;
import com.jaldavan.daao.ui.views.DialogType;
import com.jaldavan.daao.ui.views.MyDialog;
import com.jaldavan.daao.ui.views.OrderSuccessDialog;
import com.jaldavan.daao.util.PayPalHelper;
import com.jaldavan.daao.util.SchedulersCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Both the view and the presenter callback target; every presenter result in this class lands on
 * one of the ISettlementView overrides below.
 */
public class SettlementActivity extends MVPBaseActivity<ISettlementView, SettlementPresenter> implements ISettlementView {

    @BindView(R.id.ll_paypal)
    LinearLayout ll_paypal;

    @BindView(R.id.ll_address)
    LinearLayout ll_address;

    @BindView(R.id.ll_address_detail)
    LinearLayout ll_address_detail;


    @BindView(R.id.settlement_goods)
    LinearLayout settlement_goods;


    @BindView(R.id.coupon_name)
    TextView coupon_name;

    @BindView(R.id.coupon_used)
    TextView coupon_used;

    @BindView(R.id.coupon_fee)
    TextView coupon_fee;

    @BindView(R.id.address_consignee)
    TextView address_consignee;

    @BindView(R.id.address_phone)
    TextView address_phone;

    @BindView(R.id.address_detail)
    TextView address_detail;

    @BindView(R.id.settlement_goods_amount)
    TextView settlement_goods_amount;

    @BindView(R.id.settlement_goods_amount_top)
    TextView settlement_goods_amount_top;

    @BindView(R.id.settlement_goods_freight)
    TextView settlement_goods_freight;

    @BindView(R.id.settlement_all_amount)
    TextView settlement_all_amount;


    @BindView(R.id.settlement_number)
    TextView settlement_number;

    @BindView(R.id.settlement_count)
    TextView settlement_count;

    @BindView(R.id.rb_card)
    RadioButton rb_card;

    @BindView(R.id.rb_paypal)
    RadioButton rb_paypal;

    @BindView(R.id.rb_cod)
    RadioButton rb_cod;

    @BindView(R.id.rb_alipay)
    RadioButton rb_alipay;

    @BindView(R.id.shopping_cart_total)
    TextView shopping_cart_total;

    @BindView(R.id.shipping_time)
    TextView shipping_time;//配送时间单击显示日历

    @BindView(R.id.btn_settlement)
    TextView btnSettlement;

    /**
     * These five fields are overwritten for each goods row in showGoods, so after it runs they
     * only point at the last inflated row.
     */
    protected View goods_item_view;
    ImageView shopping_cart_item_goodsimage;
    TextView shopping_cart_item_goodsname;
    TextView shopping_cart_item_goodsprice;
    TextView shopping_cart_item_goodsnum;

    /**
     * Taken from the chosen ShippingTimeEvent and sent with every order_add call.
     */
    int date_id;//选择配送日期id

    /**
     * Stays 0 until a payment row is tapped, and the submit button refuses to go on while it is 0;
     * the click handler sets 4, 5, 6 or 7 by payment row.
     */
    protected int payment_code = 0;
    /**
     * Set from the created order in order_added.
     */
    protected int order_id;
    protected boolean has_address = false;
    /**
     * Two-decimal string of tool's shipping amount, refreshed on each showFee call.
     */
    protected String shippingfee = "0.00";

    /**
     * Day and time are joined with a single space for order_add, so "Mon" and "10:00" become "Mon
     * 10:00"; initTime clears both to empty.
     */
    protected String shipping_week_day = "";
    protected String shipping_week_time = "";
    /**
     * Empty until order_added runs; the SendOrderEvent handler uses a non-empty value to tell that
     * an order exists.
     */
    protected String order_sn = "";


    /**
     * Set to true when a SendOrderEvent with close false triggers order_add.
     */
    protected boolean sms_validate = false;
    /**
     * True only after a ShippingTimeEvent; initTime resets it, and submitting is blocked while it
     * is false.
     */
    protected boolean has_time = false;

    /**
     * Phone of the default address, copied into tool by showFee and passed to CodeActivity for
     * cash on delivery.
     */
    public String uer_phone = "";
    /**
     * Only the cart entries with sel_state 1; it drives the goods rows, order_add and the PayPal
     * item list.
     */
    List<ShoppingCart> list;
    ShoppingCartTool tool;


    /**
     * Set when any selected item has agent 1; it hides the PayPal row and enables the
     * cash-on-delivery tip dialog.
     */
    private boolean hasAgent = false;


    /**
     * Puts the cart tool under the "tool" extra, which init reads back as a parcelable.
     */
    public static void Start(Activity host, ShoppingCartTool tool) {
        Intent intent = new Intent(host, SettlementActivity.class);
        intent.putExtra("tool", tool);
        host.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        tool = getIntent().getParcelableExtra("tool");
        list = new ArrayList<>();
        // Items whose sel_state is not 1 are dropped here, so unselected cart entries never reach
        // the order.
        for (ShoppingCart cart : tool.getList()) {
            if (cart.getSel_state() == 1) {
                list.add(cart);
            }
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.header, HeaderFragment.getInstance("提交订单")).commit();

        settlement_goods_amount_top.setText(tool.getGoodsAmount());
        settlement_goods_amount.setText(tool.getGoodsAmount());
        // The item count comes from tool.getNumberS() with any "$" removed and whitespace trimmed.
        settlement_number.setText(tool.getNumberS().replace("$", "").trim());

        // Started here and stopped in onDestroy, so the PayPal service lives as long as this
        // activity.
        PayPalHelper.getInstance().startPayPalService(context);

        // The first address and shipping-time load; its results arrive later in showAddress and
        // shippinttime.
        initAddressAndTime();

        // A new default address reloads both the address and the shipping times, and initTime
        // discards any slot picked for the old address.
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(ChangeDefaultAddressEvent.class).subscribeWith(new DisposableObserver<ChangeDefaultAddressEvent>() {
            @Override
            public void onNext(ChangeDefaultAddressEvent changeDefaultAddressEvent) {
                initAddressAndTime();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));

        // A slot chosen on the shipping screen is stored here. A menu index of -1 means no menu
        // option, so tool's shipping menu is cleared; otherwise that menu item is stored and its
        // title is appended, for example "Mon 10:00-12:00(Option A)". showFee then recomputes the
        // fee and totals from tool, which now holds the chosen menu.
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(ShippingTimeEvent.class).subscribeWith(new DisposableObserver<ShippingTimeEvent>() {
            @Override
            public void onNext(ShippingTimeEvent shippingTimeEvent) {
                has_time = true;
                shipping_week_day = shippingTimeEvent.getWeek_day();
                shipping_week_time = shippingTimeEvent.getTime().getTime();
                String time = shipping_week_day + " " + shipping_week_time;
                date_id = shippingTimeEvent.getTime().getDate_id();
                if (shippingTimeEvent.getShippingMenuIndex() > -1) {
                    tool.setShipping_menu(shippingTimeEvent.getTime().getMenu_items().get(shippingTimeEvent.getShippingMenuIndex()));
                    time += "(" + tool.getShipping_menu().getOption_title() + ")";
                } else
                    tool.setShipping_menu(null);
                shipping_time.setText(time);
                showFee(null);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));

        // Observed on the main thread because both branches show dialogs or start screens. close
        // true ends the purchase; close false places the order with the same arguments the submit
        // button uses.
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(SendOrderEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<SendOrderEvent>() {
            @Override
            public void onNext(SendOrderEvent event) {
                if (event.close) {

                    // Because && short-circuits, order.getReturn_price() is read only once
                    // order_sn is non-empty, which means order_added has already set order. A
                    // member who is not blacklisted, with a positive return price, gets the share
                    // dialog; anyone else gets a plain success dialog.
                    if (StringUtils.isNotEmpty(order_sn) && !DaaoApplication.getInstance(context).getMemberInfo().isIs_black() && Float.parseFloat(order.getReturn_price()) > 0) {
                        OrderSuccessDialog orderSuccessDialog = new OrderSuccessDialog(order.getReturn_price(),
                                dialog -> {
                                    Intent intent = new Intent(SettlementActivity.this, ShareBeforeActivity.class);
                                    intent.putExtra("order_sn", order_sn);
                                    // sum is the post-coupon total computed by showFee, sent as
                                    // text such as "45.0".
                                    intent.putExtra("order_amount", sum + "");
                                    intent.putExtra("return_price", order.getReturn_price());
                                    startActivity(intent);
                                    dialog.dismiss();
                                    finish();
                                    return null;
                                }, context);
                        orderSuccessDialog.setCanceledOnTouchOutside(false);
                        orderSuccessDialog.show();
                    } else {
                        final MyDialog dialog = new MyDialog(SettlementActivity.this, DialogType.SUCCESS, "订单支付成功");
                        dialog.show();
                        // The success dialog stays up for 1500 ms before ShippingDoneConsumer
                        // opens the order list and closes this screen.
                        mPresenter.getDisposables().add(Observable.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShippingDoneConsumer(dialog)));
                    }
                } else {
                    sms_validate = true;
                    // A missing coupon is sent as id "0" and a missing shipping menu as id 0.
                    mPresenter.order_add(tool.getGoodsAmount().replace("$", ""), "" + tool.getShippingAmount(),
                            payment_code, shipping_week_day + " " + shipping_week_time, list, date_id, coupon == null ? "0" : coupon.getId(), tool.getShipping_menu() == null ? 0 : tool.getShipping_menu().getId());

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));

        // A coupon picked on the coupon screen replaces the current one, and the totals are
        // recomputed.
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(CouponEvent.class).subscribeWith(new DisposableObserver<CouponEvent>() {
            @Override
            public void onNext(CouponEvent couponEvent) {
                coupon = couponEvent.getCoupon();
                showFee(null);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));

        showGoods();

    }
    /**
     * Grand total after the coupon, rewritten by each showFee call.
     */
    float sum;//金额
    /**
     * Loads the address first and then the times; both requests go through the presenter and
     * answer asynchronously.
     */
    public void initAddressAndTime() {
        initAddress();
        initTime();
    }

    /**
     * has_address stays false until showAddress finds the default address, which blocks submitting
     * and slot picking in the meantime.
     */
    public void initAddress() {
        has_address = false;
        mPresenter.loadAddress();
    }

    /**
     * Resets every part of the chosen slot, including tool's shipping menu, so has_time must be
     * earned again through a new ShippingTimeEvent.
     */
    public void initTime() {
        shipping_time.setText("请选择配送时间");
        shipping_week_time = "";
        shipping_week_day = "";
        has_time = false;
        tool.setShipping_menu(null);
        mPresenter.getShippingTime();
    }

    @Override
    protected SettlementPresenter createPresenter() {
        return new SettlementPresenter(this);
    }

    /**
     * Set by CouponEvent and cleared by showAddress when its mobile does not match the default
     * address's phone; showFee and order_add read it.
     */
    Coupon coupon;

    /**
     * Adds one row per selected item to settlement_goods. Each row shows the promotion price when
     * checkIsPromote() is true and the shop price otherwise, both formatted by tool.get2Num with a
     * "$" prefix.
     */
    protected void showGoods() {

        for (ShoppingCart item : list) {
            goods_item_view = LayoutInflater.from(context).inflate(R.layout.item_settlement_goods, settlement_goods, false);
            shopping_cart_item_goodsimage = goods_item_view.findViewById(R.id.shopping_cart_item_goodsimage);
            shopping_cart_item_goodsname = goods_item_view.findViewById(R.id.shopping_cart_item_goodsname);
            shopping_cart_item_goodsprice = goods_item_view.findViewById(R.id.shopping_cart_item_goodsprice);
            shopping_cart_item_goodsnum = goods_item_view.findViewById(R.id.shopping_cart_item_goodsnum);

            //加载商品图片
            Glide.with(context)
                    .load(item.getGoods_thumb())
                    .error(R.drawable.default_goods)
                    .placeholder(R.drawable.default_goods)
                    .into(shopping_cart_item_goodsimage);

            shopping_cart_item_goodsname.setText(item.getGoods_name());
            if (item.checkIsPromote()) {
                shopping_cart_item_goodsprice.setText(String.format("$%s", tool.get2Num(item.getPromote_price())));
            } else shopping_cart_item_goodsprice.setText(String.format("$%s", tool.get2Num(item.getShop_price())));
            shopping_cart_item_goodsnum.setText("x " + item.getBuy_number());
            settlement_goods.addView(goods_item_view);
            if (item.getAgent() == 1) {
                hasAgent = true;
            }

        }
        // PayPal is hidden when any selected item has agent 1 and shown otherwise.
        ll_paypal.setVisibility(hasAgent ? View.GONE : View.VISIBLE);

    }

    /**
     * Null until shippinttime receives a list; the shipping-time click requires it to be
     * non-empty.
     */
    protected ArrayList<ShippingTime> shippingTimes;

    @Override
    public void shippinttime(ShippingTimeResult result) {
        // A null list is ignored and leaves shippingTimes as before. Setting shipping_week_day to
        // the first entry's text does not set has_time, so the user still has to pick a slot.
        if (result.getShipping_time() != null) {
            shippingTimes = result.getShipping_time();
            if (shippingTimes.size() > 0) {
                shipping_week_day = shippingTimes.get(0).getWeek_day_text();
            }
        }
    }

    /**
     * Order price from tool.getAmountF() minus the coupon amount, rewritten on each showFee call.
     */
    float net_order_price = 0;

    /**
     * Recomputes every amount from tool and the current coupon; the checklist argument is not
     * read, so callers pass null.
     */
    @Override
    public void showFee(Checklist checklist) {
        shippingfee = tool.get2Num(tool.getShippingAmount());
        settlement_goods_freight.setText("$" + shippingfee);
        // The coupon amount is subtracted from tool's sum as a float. For example 50.0 minus 5.0
        // gives 45.0, shown as the total through tool.get2Num, while the coupon line shows the raw
        // float text "- $5.0".
        sum = tool.getSumAmount();
        net_order_price = tool.getAmountF();

        //优惠券处理
        if (coupon != null) {
            float amount = coupon.getAmount();
            sum -= amount;
            coupon_fee.setText("- $" + amount);
            coupon_used.setText(coupon_fee.getText());
            coupon_name.setText(coupon.getName());
            net_order_price -= amount;
        } else {
            coupon_fee.setText("$0.00");
            coupon_used.setText(R.string.label_coupon_amount);
            coupon_name.setText(R.string.label_use_coupon);
        }

        // Stored in tool because order_added uses getLast_total_amount() as the PayPal and Alipay
        // charge.
        tool.setLast_total_amount(sum);
        shopping_cart_total.setText("$" + tool.get2Num(sum));
        settlement_all_amount.setText("$" + tool.get2Num(tool.getLast_total_amount()));
        // The phone goes into tool, which showCoupon passes on to the coupon screen.
        tool.setMobile(uer_phone);
    }

    @Override
    public void showAddress(AddressResult result) {
        // The address panel shows when a default id is set and addresses came back; the address
        // with that id fills it. Otherwise the panel is hidden and tapping it opens the
        // add-address screen.
        if (result.getDefault_id() > 0 && result.getAddress().size() > 0) {
            // A refreshed address invalidates the chosen slot, so the times are reloaded first.
            initTime();
            for (Address address : result.getAddress()) {
                if (address.getAddress_id() == result.getDefault_id()) {
                    address_consignee.setText(address.getConsignee());
                    address_phone.setText(address.getTel());
                    address_detail.setText(mPresenter.getAddress(address));
                    has_address = true;
                    uer_phone = address.getTel();

                    // A coupon bound to a mobile number that differs from this address's phone is
                    // dropped; a coupon with an empty mobile is kept.
                    if (coupon != null && !StringUtils.isEmpty(coupon.getMobile()) && !coupon.getMobile().equals(address.getTel())) {
                        coupon = null;
                    }
                    break;

                }

            }
            showFee(null);
            ll_address_detail.setVisibility(View.VISIBLE);
            // With an address on file, tapping the panel opens the address list with the
            // from_settlement flag.
            ll_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//收货地址处理事件跳转到收货地址
                    Intent it = new Intent(context, AddressActivity.class);
                    it.putExtra("from_settlement", true);
                    startActivity(it);
                }
            });
        } else {
            ll_address_detail.setVisibility(View.GONE);
            has_address = false;
            address_detail.setText("暂无地址信息，点击添加 。");
            ll_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//添加地址
                    Intent it = new Intent(context, AddressEditActivity.class);
                    startActivity(it);
                }
            });
        }
        //计算运费
        showFee(null);
    }

    @Override
    public void delete(int position) {

    }


    /**
     * The what value set on Alipay result messages; handleMessage itself does not check it.
     */
    static final int SDK_PAY_FLAG = 999999;

    /**
     * Created along with the activity on the main thread, so the Alipay worker thread can hand its
     * result back to the UI thread through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String result = (String) msg.obj;
            // A result starting with this prefix is taken as success and posts
            // SendOrderEvent(true). Any other result shows a failure toast, posts PayCancel for
            // the order number and closes the screen.
            if (result.startsWith("resultStatus={9000}")) {
                Toast.makeText(SettlementActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                RxBus.getInstance().post(new SendOrderEvent(true));

            } else {
                Toast.makeText(SettlementActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                RxBus.getInstance().post(new PayCancel(order_sn));
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the PayPal service started in init before the base class tears the activity down.
        PayPalHelper.getInstance().stopPayPalService(context);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to PayPalHelper. On confirmation, the "id" inside the
        // "response" object is sent to the server through payment_paypal, and SendOrderCallback
        // then posts the success event. A missing JSON object or response object does nothing.
        PayPalHelper.getInstance().confirmPayResult(context, requestCode, resultCode, data, new PayPalHelper.DoResult() {
            @Override
            public void confirmSuccess(PaymentConfirmation confirmation) {
                JSONObject jsonObject = confirmation.toJSONObject();
                if (jsonObject != null) {
                    JSONObject payJson = jsonObject.optJSONObject("response");
                    if (payJson != null) {
                        String response_id = payJson.optString("id");
                        mPresenter.payment_paypal(order_sn, response_id, new SendOrderCallback());
                    }
                }
            }

            @Override
            public void confirmFuturePayment() {
            }

            @Override
            public void confirmNetWorkError() {
                finish();
            }

            @Override
            public void customerCanceled() {
                // A cancelled PayPal payment posts PayCancel with the order number and closes the
                // screen, as a failed Alipay payment does.
                Toast.makeText(getApplicationContext(), R.string.cancel_pay, Toast.LENGTH_LONG).show();
                RxBus.getInstance().post(new PayCancel(order_sn));
                finish();
            }

            @Override
            public void invalidPaymentConfiguration() {
                finish();
            }
        });

    }

    @Override
    protected int setView() {
        return R.layout.activity_settlement;
    }

    /**
     * The row and its radio button share a case, so either one selects the method; clear()
     * unchecks all four buttons first so only one stays checked.
     */
    @OnClick({R.id.use_coupon, R.id.ll_card, R.id.rb_card, R.id.ll_paypal, R.id.rb_paypal, R.id.ll_cod, R.id.rb_cod, R.id.ll_alipay, R.id.rb_alipay, R.id.btn_settlement, R.id.change_shipping_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.use_coupon://使用优惠券
                showCoupon();
                break;
            case R.id.rb_card:
            case R.id.ll_card://信用卡
                payment_code = 6;
                clear();
                rb_card.setChecked(true);
                break;
            case R.id.rb_paypal:
            case R.id.ll_paypal://PayPal
                payment_code = 5;
                clear();
                rb_paypal.setChecked(true);
                break;
            case R.id.ll_cod:
            case R.id.rb_cod://货到付款
                payment_code = 4;
                clear();
                rb_cod.setChecked(true);
                // When an agent item is in the order, cash on delivery shows the stored pay_tip
                // text. It is read from the first Config row in Realm on an io thread, and the
                // dialog is built in onNext.
                if (hasAgent && rb_cod.isChecked()) {
                    mPresenter.getDisposables().add(Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            Realm realm = Realm.getDefaultInstance();
                            Config config = realm.where(Config.class).findFirst();
                            String pay_tip = config.getPay_tip();
                            realm.close();
                            emitter.onNext(pay_tip);
                            emitter.onComplete();
                        }
                    }).compose(SchedulersCompat.applyIoSchedulers())
                            .subscribeWith(new DisposableObserver<String>() {
                                @Override
                                public void onNext(String pay_tip) {
                                    new AlertDialog.Builder(SettlementActivity.this)
                                            .setTitle("提示")
                                            .setMessage(pay_tip)
                                            .setPositiveButton("确定", (dialog, which) -> {
                                                dialog.dismiss();
                                            })
                                            .create().show();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            }));
                }
                break;
            case R.id.rb_alipay:
            case R.id.ll_alipay://支付宝
                payment_code = 7;
                clear();
                rb_alipay.setChecked(true);
                break;
            // The checks run in order: address, then payment method, then delivery slot; the first
            // one that fails shows its toast and returns without placing an order.
            case R.id.btn_settlement:
                if (!has_address) {
                    Toast.makeText(getBaseContext(), "填写收货地址", Toast.LENGTH_LONG).show();
                    return;
                }
                if (payment_code == 0) {
                    Toast.makeText(getBaseContext(), "请选择支付方式", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!has_time) {
                    Toast.makeText(getBaseContext(), "请选择配送时间", Toast.LENGTH_LONG).show();
                    return;
                }

                // Cash on delivery (4) goes to CodeActivity with the address phone instead of
                // placing the order here; every other method places it at once.
                if (payment_code == 4)
                    CodeActivity.Start(context, uer_phone);
                else
                    mPresenter.order_add(tool.getGoodsAmount().replace("$", ""), "" + tool.getShippingAmount(), payment_code, shipping_week_day + " " + shipping_week_time, list, date_id, coupon == null ? "0" : coupon.getId(), tool.getShipping_menu() == null ? 0 : tool.getShipping_menu().getId());

                break;
            // Picking a slot needs an address and a loaded, non-empty slot list. The current day,
            // time and menu id are passed so the slot screen can start from the current choice.
            case R.id.change_shipping_time://点击选择日历
                if (!has_address) {
                    Toast.makeText(getBaseContext(), "请先填写收货地址", Toast.LENGTH_LONG).show();
                    return;
                }
                if (shippingTimes != null && shippingTimes.size() > 0) {
                    int shipping_menu_id = tool.getShipping_menu() != null ? tool.getShipping_menu().getId() : 0;
                    ShippingTimeActivity.Start(this, shippingTimes, shipping_week_day, shipping_week_time, shipping_menu_id);
                } else {
                    Toast.makeText(getBaseContext(), "请先填写收货地址", Toast.LENGTH_LONG).show();
                    return;
                }
                break;
        }

    }

    /**
     * Fetches the app config, replaces the stored Config rows in Realm inside doOnNext before the
     * observer runs, and opens the coupon screen with tool only when coupon_enable equals "1". The
     * same stored Config supplies pay_tip for the cash-on-delivery dialog.
     */
    private void showCoupon() {
        mPresenter.getDisposables().add(ServiceManager
                .getInstance()
                .appConfig()
                .doOnNext(new Consumer<ConfigResult>() {
                    @Override
                    public void accept(ConfigResult configResult) throws Exception {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        realm.where(Config.class).findAll().deleteAllFromRealm();
                        realm.copyToRealmOrUpdate(configResult.getConfig());
                        realm.commitTransaction();
                        realm.close();
                    }
                })
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribeWith(new HttpObserver<ConfigResult>(context) {
                    @Override
                    public void onNext(ConfigResult configResult) {
                        if (configResult.getConfig().getCoupon_enable().equals("1")) {
                            Intent intent = new Intent(context, CouponActivity.class);
                            intent.putExtra("tool", tool);
                            startActivity(intent);
                        } else {
                            Toast.makeText(SettlementActivity.this, "暂不支持，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Runs when the presenter reports the created order. It stores the order and its number, then
     * starts the payment that matches payment_code.
     */
    @Override
    public void order_added(Order order) {
        this.order = order;
        order_id = this.order.getOrder_id();
        order_sn = this.order.getOrder_sn();//需要在这里赋值

        if (payment_code == 5) {
            // PayPal is charged the post-coupon last total with the shipping amount passed on its
            // own, both as strings, along with the selected items and the order number.
            PayPalHelper.getInstance().doPayPalPay(context, list, tool.getLast_total_amount() + "", tool.getShippingAmount() + "", order.getOrder_sn());
        } else if (payment_code == 6) {
            // Card payment continues in StripePayActivity with the order number.
            StripePayActivity.Start(context, order.getOrder_sn(), false);
        } else if (payment_code == 7) {
            RoyalpayManager.init(getApplicationContext());
            // Alipay takes the amount in cents, so the dollar total is scaled by 100 and rounded
            // to an int. For example, 12.34 becomes 1234, even where the float holds 12.339999.
            int total_amount = Math.round(tool.getLast_total_amount() * 100);
            AppOrderRequest appOrderRequest = new AppOrderRequest(order.getOrder_sn(), total_amount, "Alipay", Constant.getPayNotifyUrl(), "001");
            mPresenter.getDisposables().add(RoyalpayManager.getInstance()
                    .app_orders(order.getOrder_sn(), appOrderRequest)
                    .subscribeWith(new HttpProcessObserver<AppOrdersRespone>(this) {
                        private AppOrdersRespone appOrdersRespone;

                        @Override
                        public void onNext(AppOrdersRespone appOrdersRespone) {
                            this.appOrdersRespone = appOrdersRespone;
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            final String orderInfo = appOrdersRespone.getSdk_params();   // 订单信息

                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(SettlementActivity.this);

                                    String result = alipay.pay(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    })
            );
        } else {
            // Any other code, including cash on delivery after CodeActivity, needs no online
            // payment, so the order counts as done at once.
            RxBus.getInstance().post(new SendOrderEvent(true));
        }

        // Posted after every branch, so the cart is reloaded whichever payment path starts.
        RxBus.getInstance().post(new ReloadCart());


    }

    Order order;

    /**
     * Unchecks all four payment buttons; each payment case calls it before checking its own
     * button.
     */
    protected void clear() {
        rb_card.setChecked(false);
        rb_paypal.setChecked(false);
        rb_cod.setChecked(false);
        rb_alipay.setChecked(false);
    }

    @Override
    public void refreshList() {

    }

    /**
     * Fired by the 1500 ms timer after a plain success. It dismisses the dialog, opens the order
     * list and finishes this activity.
     */
    private class ShippingDoneConsumer implements Consumer<Long> {
        private final MyDialog dialog;

        public ShippingDoneConsumer(MyDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void accept(Long aLong) throws Exception {
            dialog.dismiss();
            OrderActivity.start(SettlementActivity.this);
            finish();
        }
    }

    /**
     * Given to payment_paypal; its apply posts SendOrderEvent(true) so a PayPal payment ends on
     * the same success path as the others.
     */
    private class SendOrderCallback implements ICallBackDialog<OrderInfoReult> {
        @Override
        public void apply(OrderInfoReult response, MyDialog dialog) {
            RxBus.getInstance().post(new SendOrderEvent(true));
        }
    }
}
