/*
 * Shows one product's detail screen. A Goods record, parcelled in the launching intent or fetched
 * by id through GoodsPresenter, drives showGoods, then show and showPromote, which fill in the
 * name, price, image and stock state and add the description, web and related-goods fragments. A
 * one-second Rx ticker refreshes the promotion countdown until PromoteUtil reports it over.
 * initCoupon reads coupon settings from Realm on a background thread to decide whether the
 * floating coupon badge and the first-order dialog appear. Clicks change the quantity, toggle the
 * favourite and add to cart through the presenter, whose view callbacks set the favourite icon and
 * the enable states.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.entities.Config;
import com.jaldavan.daao.model.entities.CouponSetting;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.model.entities.GoodsInfoResult;
import com.jaldavan.daao.model.entities.PromoteTime;
import com.jaldavan.daao.model.entities.RandomResult;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.RefreshCartCount;
import com.jaldavan.daao.ui.adapter.GoodsAdapter;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.GoodsDetailDescFragment;
import com.jaldavan.daao.ui.fragment.GoodsDetailLineGoodsFragment;
import com.jaldavan.daao.ui.fragment.WebViewFragment;
import com.jaldavan.daao.ui.iview.IGoodsView;
import com.jaldavan.daao.ui.presenter.GoodsPresenter;
import com.jaldavan.daao.ui.views.BadgeView;
import com.jaldavan.daao.ui.views.CenterImageSpan;
import com.jaldavan.daao.ui.views.UserFirstOrderDialog;
import com.jaldavan.daao.util.PromoteUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as the IGoodsView for GoodsPresenter; the list-oriented view methods do nothing or return
 * null on this screen.
 */
public class GoodsDetailActivity extends MVPBaseActivity<IGoodsView, GoodsPresenter> implements IGoodsView {

    @BindView(R.id.goods_image)
    ImageView goods_image;

    @BindView(R.id.btn_share_wechat)
    LinearLayout btnShareWechat;
    @BindView(R.id.btn_collection)
    LinearLayout btnCollection;
    @BindView(R.id.btn_add_to_cart)
    TextView btnAddToCart;
    @BindView(R.id.old_goods_price)
    TextView old_goods_price;

    @BindView(R.id.ivCollection)
    ImageView ivCollection;
    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.tv_moerbeng)
    TextView tvMoerbeng;
    @BindView(R.id.tv_jiangjia)
    TextView tvJiangjia;
    @BindView(R.id.tv_shengxian)
    TextView tv_shengxian;
    @BindView(R.id.btn_xiangxi)
    LinearLayout btnXiangxi;

    /**
     * Quantity field. buyNum writes the clamped counter here and the add-to-cart click parses it
     * back, so whatever text the user typed is what gets sent.
     */
    @BindView(R.id.goods_detail_buy_num)
    AppCompatEditText goodsDetailBuyNum;

    @BindView(R.id.sv_content)
    ScrollView sv_content;

    /**
     * Hosts the "look" related-goods list; jump scrolls the page to this frame's top-left corner.
     */
    @BindView(R.id.frame_look)
    FrameLayout frame_look;

    /**
     * Restock panel, set by showGoods to be visible only when stock is zero or less.
     */
    @BindView(R.id.ll_buhuo)
    LinearLayout ll_buhuo;

    /**
     * Countdown row, shown only while the goods is on promotion.
     */
    @BindView(R.id.llPromote)
    LinearLayout llPromote;

    @BindView(R.id.lblPromoteH)
    TextView lblPromoteH;

    @BindView(R.id.lblPromoteM)
    TextView lblPromoteM;

    @BindView(R.id.lblPromoteS)
    TextView lblPromoteS;
    @BindView(R.id.header_cart_icon)
    ImageView header_cart_icon;
    @BindView(R.id.tv_float_coin)
    TextView tv_float_coin;//优惠券
    @BindView(R.id.ll_float)
    LinearLayout ll_float;//优惠券区域
    /**
     * Holds the promotion timer and the coupon load. Both are cleared in onDestroy; the timer
     * alone is removed when the promotion countdown ends.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Quantity counter behind the plus and minus buttons. It starts at 0, and the buyNum(true)
     * call in show raises it to 1 when stock allows.
     */
    private int buynum = 0;

    // 代理商品的分类说明
    @BindView(R.id.tvAgentDesc)
    TextView tvAgentDesc;

    /**
     * The product on display. In the by-id launch it stays null until the presenter callback
     * delivers a non-null result; every display and click path reads it.
     */
    private Goods goods;

    /**
     * Launches with the full Goods parcelled into the intent and isweb 0, so init shows it at once
     * without a fetch.
     */
    public static void Start(Activity activity, Goods goods) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("goods", goods);
        intent.putExtra("isweb", 0);
        activity.startActivity(intent);
    }

    /**
     * Launches with only an id and isweb 1, so init loads the record through the presenter before
     * anything is shown.
     */
    public static void Start(Activity activity, int goods_id) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("isweb", 1);
        activity.startActivity(intent);
    }

    @Override
    protected int setView() {
        return R.layout.activity_goods_detail;
    }

    /**
     * Picks the goods source from isweb, then wires up the cart badge and starts the coupon load;
     * the coupon load does not wait for the goods to arrive.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        ivCollection.setImageResource(R.drawable.ic_favorite);
        Intent intent = getIntent();
        int isweb = intent.getIntExtra("isweb", 0);
        // A missing isweb extra reads as 0, which takes the parcelled-goods path.
        if (isweb == 1) {
            int goods_id = intent.getIntExtra("goods_id", 0);
            mPresenter.get_goods_detail(goods_id, new ICallBackOne<GoodsInfoResult>() {
                @Override
                public void apply(GoodsInfoResult goodsInfoResult) {
                    // A null result leaves goods unset and the product views unfilled.
                    if (goodsInfoResult != null) {
                        goods = goodsInfoResult.getGoodsinfo();
                        showGoods();
                    }
                }
            });
        } else {
            goods = intent.getParcelableExtra("goods");
            showGoods();
        }
        BadgeView badgeView = new BadgeView(this);
        badgeView.setTargetView(header_cart_icon);
        // The first badge count comes from cached member info, and only for a logged-in user.
        if (LoginActivity.checkLogin(this)) {
            badgeView.setBadgeCount(DaaoApplication.getInstance(this).getMemberInfo().getShopping_cart_item_count());
        }
        // Later cart changes posted on RxBus update the same badge. This subscription is held in
        // the presenter's disposables, not in this activity's set.
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(RefreshCartCount.class)
                .subscribeWith(new DisposableObserver<RefreshCartCount>() {
                    @Override
                    public void onNext(RefreshCartCount refreshCartCount) {
                        badgeView.setBadgeCount(refreshCartCount.getCount());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        initCoupon();
    }

    /**
     * Stock decides the buy controls. Example: stock 0 disables add-to-cart and shows the restock
     * panel; stock 5 enables it and hides the panel.
     */
    public void showGoods() {
        btnAddToCart.setEnabled(goods.getGoods_number() > 0);//判断当前购物数量。
        ll_buhuo.setVisibility(goods.getGoods_number() > 0 ? View.GONE : View.VISIBLE);

        // Hidden first so that a non-agent product, or one with an empty category description,
        // never shows stale text.
        tvAgentDesc.setVisibility(View.GONE);
        if (goods.getAgent() == 1 && StringUtils.isNotEmpty(goods.getCat_desc())) {
            tvAgentDesc.setText(goods.getCat_desc());
            tvAgentDesc.setVisibility(View.VISIBLE);
        }
        show();
    }

    /**
     * Fills the product views from goods and asks the presenter for the favourite state and for
     * goods of the same category.
     */
    protected void show() {
        mPresenter.checkCollection(goods.getGoods_id());
        //判断是不是自营
        if (goods.getIs_self() == 1) {
            // The leading space is a placeholder that the span over index 0 to 1 replaces with the
            // self-run icon, so the name text itself is left intact.
            SpannableString spannableString = new SpannableString(" " +goods.getGoods_name());
            CenterImageSpan span =  new CenterImageSpan(context,R.drawable.icon_self);
            spannableString.setSpan(span,0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            goods_name.setText(spannableString);
        } else {
            goods_name.setText(goods.getGoods_name());
        }

        // commitAllowingStateLoss lets these replacements run even when a presenter callback
        // arrives after the activity state was saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_desc, new GoodsDetailDescFragment()).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_webview, WebViewFragment.getInstance(
                "https://api.shop.example/goodsDetail_app.php?goodsId=" + goods.getGoods_id())).commitAllowingStateLoss();
        mPresenter.goods_list_by_catid(goods.getCat_id());
        Glide.with(this).load(goods.getOriginal_img())
                .error(R.drawable.default_goods)
                .placeholder(R.drawable.default_goods).into(goods_image);
        // Moves the quantity from 0 to 1, or keeps it at 0 when stock is 0, because the plus
        // branch caps at stock.
        buyNum(true);
        tvMoerbeng.setVisibility(View.GONE);
        showPromote();
    }

    /**
     * While is_promote is 1, shows the struck-through shop price beside the promote price, with a
     * countdown; otherwise shows only the shop price.
     */
    private void showPromote() {
        if (goods.getIs_promote() == 1) {
            old_goods_price.setText("$" + goods.getShop_price());
            goodsPrice.setText("$" + goods.getPromote_price());
            old_goods_price.setVisibility(View.VISIBLE);
            old_goods_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            old_goods_price.getPaint().setAntiAlias(true);
            llPromote.setVisibility(View.VISIBLE);
            // Fill the countdown once now, so it does not stay blank until the first one-second
            // tick; a promotion already over ends here, and no ticker starts.
            getPromoteTime();
            // Checked again because getPromoteTime may have just ended the promotion and reset
            // is_promote to 0; a ticker started then would run on a finished promotion.
            if (goods.getIs_promote() == 1) getPromoteView();
        } else {
            goodsPrice.setText("$" + goods.getShop_price());
            old_goods_price.setVisibility(View.GONE);
            llPromote.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks every 1000 ms, with the first tick after one second. Timing runs on the IO scheduler
     * and delivery on the main thread, so getPromoteTime can update the labels. The Disposable is
     * kept in promoteTicker so that getPromoteTime can remove just this one from disposables.
     */
    protected void getPromoteView() {
        disposables.add(promoteTicker = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getPromoteTime();
                    }
                }));
    }

    /** The countdown ticker while one runs; only it stops when the promotion ends. */
    protected Disposable promoteTicker;

    /**
     * A null PromoteTime means the promotion is over. Removing the ticker stops it, and a pending
     * coupon load goes on. Setting is_promote to 0 makes showPromote take the plain-price branch,
     * so this does not recurse.
     */
    protected void getPromoteTime() {
        // PromoteUtil works from the flag and the start and end dates; the hour, minute and second
        // strings it returns go straight into the three labels.
        PromoteTime promoteTime = PromoteUtil.getPromoteTime(goods.getIs_promote(), goods.getPromote_start_date(), goods.getPromote_end_date());
        if (promoteTime == null) {
            if (promoteTicker != null) disposables.remove(promoteTicker);
            goods.setIs_promote(0);
            showPromote();
        } else {
            lblPromoteH.setText(promoteTime.getH());
            lblPromoteM.setText(promoteTime.getI());
            lblPromoteS.setText(promoteTime.getS());
        }
    }

    @Override
    protected GoodsPresenter createPresenter() {
        return new GoodsPresenter(this);
    }

    /**
     * Every bound click lands here and is routed by view id.
     */
    @OnClick({R.id.btn_share_wechat, R.id.btn_collection, R.id.btn_add_to_cart, R.id.btn_buy_jia, R.id.btn_buy_jian, R.id.btn_xiangxi,
            R.id.header_back, R.id.header_cart, R.id.ll_float})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share_wechat:
                ShareActivity.Start(context, goods);
                break;
            case R.id.btn_collection:
                // The presenter toggles the favourite and reports back through collection and
                // collectionEnable.
                mPresenter.collection(goods.getGoods_id());
                break;
            case R.id.btn_add_to_cart:
                // The quantity text is parsed as an int and sent as-is; an empty field sends nothing.
                String snum = goodsDetailBuyNum.getText().toString().trim();
                if (StringUtils.isEmpty(snum)) {
                    break;
                }
                mPresenter.addToCartOne(goods.getGoods_id(), Integer.parseInt(snum));
                break;
            case R.id.ll_float:
                // Opens either the first-order dialog or the coupon web page, as decided in
                // showCoupon.
                showCoupon();
                break;
            case R.id.btn_buy_jia:
                buyNum(true);
                break;
            case R.id.btn_buy_jian:
                buyNum(false);
                break;
            case R.id.btn_xiangxi:
                jump();
                break;
            case R.id.header_back:
                finish();
                break;
            case R.id.header_cart:
                startActivity(new Intent(this, CartActivity.class));
                break;
        }
    }

    protected void jump() {
        sv_content.scrollTo(frame_look.getLeft(), frame_look.getTop());
    }

    /**
     * Plus raises the count by one and caps it at stock: stock 3, quantity 3 goes to 4, then back
     * to 3. Minus lowers it by one with a floor of 1: quantity 1 goes to 0, then back to 1. The
     * field then shows the result.
     */
    private void buyNum(boolean plus) {
        if (plus) {
            buynum++;
            buynum = buynum > goods.getGoods_number() ? goods.getGoods_number() : buynum;
        } else {
            buynum--;
            buynum = buynum > 0 ? buynum : 1;
        }
        goodsDetailBuyNum.setText("" + buynum);
    }

    /**
     * True shows the border icon and false the filled one; init sets the filled icon before
     * checkCollection answers.
     */
    @Override
    public void collection(boolean iscollection) {
        ivCollection.setImageResource(iscollection ? R.drawable.ic_favorite_border : R.drawable.ic_favorite);
    }

    @Override
    public void collectionEnable(boolean enable) {
        ivCollection.setEnabled(enable);
    }

    /**
     * Lets the presenter override the stock-based enable state that showGoods set.
     */
    @Override
    public void addToCartEnable(boolean enable) {
        btnAddToCart.setEnabled(enable);
    }

    /**
     * Fills the "buy" and "look" related-goods frames from the two lists in the result; frame_look
     * is also the scroll target of jump.
     */
    @Override
    public void showRandomGoods(RandomResult randomResult) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_buy,
                GoodsDetailLineGoodsFragment.getInstance(randomResult.getBuy(), "buy")).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_look,
                GoodsDetailLineGoodsFragment.getInstance(randomResult.getLook(), "look")).commitAllowingStateLoss();
    }

    @Override
    public void setRefreshing() {

    }

    @Override
    public GoodsAdapter getGoodsAdatper() {
        return null;
    }

    @Override
    public List<Goods> getGoodsList() {
        return null;
    }

    @Override
    public void notifyDataSetChanged(int positionStart, int itemCount) {

    }

    /**
     * Clearing disposes the countdown ticker and any coupon load still running, so neither touches
     * views after destroy; the cart-badge subscription belongs to the presenter's set instead.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /**
     * Copy of the stored Config, filled inside initCoupon's background block so its values stay
     * usable after realm.close(); read by the coupon subscriber, showCoupon, showFloatCoin and
     * showFirstCoupon.
     */
    protected Config baseconfig;

    public void initCoupon() {
        // Keeps the floating coupon hidden until the Realm read finishes.
        ll_float.setVisibility(View.GONE);
        // subscribeOn puts this block on the IO scheduler and observeOn delivers to the main
        // thread, so the Realm instance is opened and closed on the same background thread.
        disposables.add(Observable.create((ObservableEmitter<CouponSetting> emitter) -> {
            CouponSetting setting = new CouponSetting();
            Realm realm = Realm.getDefaultInstance();
            CouponSetting couponSetting = realm.where(CouponSetting.class).findFirst();
            if (couponSetting != null) {
                // Copies the stored flag into a fresh object rather than emitting the
                // Realm-managed one, which cannot be read once the instance is closed.
                setting.setFirst_coupon(couponSetting.isFirst_coupon());
            } else {
                // On first run this stores first_coupon as false and emits true, so the automatic
                // first-coupon dialog can appear on this load while later loads read the stored
                // false.
                CouponSetting storedSetting = new CouponSetting();
                storedSetting.setFirst_coupon(false);
                setting.setFirst_coupon(true);
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(storedSetting);
                realm.commitTransaction();
            }
            Config config = realm.where(Config.class).findFirst();
            baseconfig = new Config();
            baseconfig.setFirst_coupon(config.getFirst_coupon());
            baseconfig.setFirst_coupon_money(config.getFirst_coupon_money());
            baseconfig.setFirst_coupon_reward(config.getFirst_coupon_reward());
            baseconfig.setFirst_coupon_tip(config.getFirst_coupon_tip());
            baseconfig.setCoupon_invite(config.getCoupon_invite());
            realm.close();
            emitter.onNext(setting);
            emitter.onComplete();
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(setting -> {
                    // An invite coupon shows a $10 badge. A first-coupon offer, with the
                    // new-coupon switch on, shows its own amount and, running second, overwrites
                    // the $10 text. Example: invite "1", first "1", switch on, money 20 gives a
                    // badge reading $20.
                    if (baseconfig.getFirst_coupon().equals("1") || baseconfig.getCoupon_invite().equals("1")) {
                        if (baseconfig.getCoupon_invite().equals("1")) {
                            tv_float_coin.setText("$10");
                            ll_float.setVisibility(View.VISIBLE);
                        }
                        if (baseconfig.getFirst_coupon().equals("1")) {
                            if (DaaoApplication.isNew_coupon_enable()) {
                                ll_float.setVisibility(View.VISIBLE);
                                tv_float_coin.setText("$" + baseconfig.getFirst_coupon_money());
                            }
                            // Opens the dialog automatically only when the emitted setting says
                            // the first coupon is still pending.
                            if (setting.isFirst_coupon() && DaaoApplication.isNew_coupon_enable()) {
                                showFirstCoupon();
                            }
                        }
                    }
                }));

    }

    /**
     * Shows the first-coupon amount only when the new-coupon switch is on and isNew is true; every
     * other case shows $10.
     */
    public void showFloatCoin(boolean isNew) {
        if (!DaaoApplication.isNew_coupon_enable()) {
            tv_float_coin.setText("$10");
        } else {
            if (isNew) {
                tv_float_coin.setText("$" + baseconfig.getFirst_coupon_money());
            } else {
                tv_float_coin.setText("$10");
            }
        }
    }

    /**
     * With the first-coupon offer on and the switch enabled, a tap opens the first-order dialog.
     * Otherwise the coupon web page opens only when LoginActivity.checkLoginTo returns true. Reads
     * baseconfig, which initCoupon fills in the background.
     */
    protected void showCoupon() {
        if (baseconfig.getFirst_coupon().equals("1") && DaaoApplication.isNew_coupon_enable()) {
            showFirstCoupon();
        } else if (LoginActivity.checkLoginTo(this)) {
            startActivity(new Intent(this, CouponWebActivity.class));
        }
    }

    protected void showFirstCoupon() {
        // The confirm callback sends the coupon request with baseconfig and closes the dialog only
        // when checkLoginTo returns true; otherwise the dialog stays open.
        UserFirstOrderDialog userFirstOrderDialog = new UserFirstOrderDialog(baseconfig.getFirst_coupon_tip(), dialog -> {
            if (LoginActivity.checkLoginTo(this)) {
                mPresenter.sendFirstOrderCoupon(this, baseconfig);
                dialog.dismiss();
            }
            return null;
        }, this);
        userFirstOrderDialog.show();
    }

}
