/*
 * Runs the app's main screen: a bottom bar of four tabs, where the first three show pages kept in
 * one content frame and switched by show/hide, and the fourth hides that frame and shows a
 * separate container holding the account page. Tab clicks, the header cart button, the header back
 * button and cart events from RxBus all change tabs through initToolbar. initToolbar tracks the
 * current and the previous tab in last_select_tab and prev_select_tab. init builds the pages, adds
 * its bus subscriptions to the presenter's disposables, sets the cart badges, tags the push
 * registration and then makes its first presenter requests. showCoupon, called through IMainView,
 * and onResume can each schedule a delayed coupon screen.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.callback.ICallBackDialog;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.model.entities.OrderInfoReult;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.HideCouponEvent;
import com.jaldavan.daao.rxbus.events.PayCancel;
import com.jaldavan.daao.rxbus.events.RefreshCartCount;
import com.jaldavan.daao.rxbus.events.ShowCartEvent;
import com.jaldavan.daao.rxbus.events.UserLoginEvent;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.CategoryFragment;
import com.jaldavan.daao.ui.fragment.HomeFragment;
import com.jaldavan.daao.ui.fragment.MeFragment;
import com.jaldavan.daao.ui.fragment.ShoppingcartFragment;
import com.jaldavan.daao.ui.iview.IMainView;
import com.jaldavan.daao.ui.presenter.MainPresenter;
import com.jaldavan.daao.ui.views.BadgeView;
import com.jaldavan.daao.ui.views.MyDialog;
import com.jaldavan.daao.ui.views.SearchEditText;
import com.jaldavan.daao.util.SystemInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class MainActivity extends MVPBaseActivity<IMainView, MainPresenter> implements IMainView {
    @BindView(R.id.main_header)
    RelativeLayout mainHeader;
    @BindView(R.id.main_toolbar)
    LinearLayout mainToolbar;
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.search)
    SearchEditText search;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.me)
    FrameLayout me;
    @BindView(R.id.header_back)
    LinearLayout headerBack;
    @BindView(R.id.header_cart_icon)
    ImageView headerCartIcon;
    @BindView(R.id.header_cart)
    LinearLayout headerCart;
    @BindView(R.id.tab_icon_home)
    ImageView tab_icon_home;
    @BindView(R.id.tab_icon_category)
    ImageView tab_icon_category;
    @BindView(R.id.tab_icon_car)
    ImageView tab_icon_car;
    @BindView(R.id.tab_icon_me)
    ImageView tab_icon_me;
    @BindView(R.id.tab_tv_home)
    TextView tab_tv_home;
    @BindView(R.id.tab_tv_category)
    TextView tab_tv_category;
    @BindView(R.id.tab_tv_car)
    TextView tab_tv_car;
    @BindView(R.id.tab_tv_me)
    TextView tab_tv_me;

    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_category)
    LinearLayout ll_category;
    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.ll_me)
    LinearLayout ll_me;
    ImageView imageView;
    TextView textView;
    LinearLayout view;
    /**
     * Tab pages by tab index: 0 home, 1 category, 2 cart; the fourth tab has no entry, so index 3
     * must never reach fragments.get.
     */
    protected List<Fragment> fragments;
    /**
     * Payload of the last ShowCartEvent; when activity_code is 1 the back button casts it to
     * Goods, opens that item's detail screen and then clears it.
     */
    private Object activity_params;
    /**
     * Unselected tab icons in tab order; the length of this array also sets the tab count in
     * initToolbar, so both icon arrays must keep four entries in the same order.
     */
    protected int[] tag_coin_nomarl = {R.drawable.tab_home, R.drawable.tab_category, R.drawable.tab_shopping_cart, R.drawable.tab_me};
    protected int[] tag_coin_select = {R.drawable.tab_home_selected, R.drawable.tab_category_selected, R.drawable.tab_shopping_cart_selected, R.drawable.tab_me_selected};
    /**
     * Tab shown before the current one, or -1 until a second, different tab has been chosen; the
     * back button returns here when leaving the cart.
     */
    protected int prev_select_tab = -1;
    /**
     * Selected tab, or -1 before the first initToolbar call; the next switch deselects it and
     * hides its page.
     */
    protected int last_select_tab = -1;
    /**
     * Set through showCoupon(boolean); a coupon alert needs both this flag and alertCoupon to be
     * true.
     */
    public boolean showCoupon = false;
    /**
     * Cleared by a HideCouponEvent, which stops later alerts even while showCoupon stays true;
     * nothing in this class sets it back.
     */
    protected boolean alertCoupon = true;
    /**
     * Category tab position, passed to that tab's click handler; being public and static, it can
     * be read without an instance.
     */
    public static int category_fragment_index = 1;
    /**
     * Must stay equal to the cart fragment's position in fragments.
     */
    private int shopping_cart_fragment_index = 2;
    /**
     * Decides what the back button does: 0 leaves the cart for the previous tab, 1 opens a goods
     * detail screen from activity_params; ShowCartEvent sets it, and case 1 resets it to 0.
     */
    private int activity_code = 0;
    protected boolean isSearch = false;

    @Override
    protected int setView() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A recreated screen gets its old tab pages back; they are removed, so that only the pages
        // added below are shown and hidden.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.main_content) restored.remove(fragment);
            }
            // commitNow applies the removals at once, so they are done before initToolbar adds the
            // fresh pages to the same frame.
            restored.commitNow();
        }
        //初始化Fragment队列
        fragments = new ArrayList<Fragment>();
        //把具体的页面放到队列中，切换时使用show/hide
        fragments.add(new HomeFragment());
        fragments.add(new CategoryFragment());
        // The order of these adds fixes each page's tab index.
        fragments.add(ShoppingcartFragment.getInstance(ShoppingcartFragment.FROM_MAIN));
        //初始化第一页
        this.initToolbar(0, true);
        // Blank or whitespace-only text only hides the keyboard; otherwise the trimmed text is
        // cleared from the box and passed to GoodsActivity.start with 0 and the all-categories
        // label.
        search.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                hideSoftInputFromWindow();

                if (search.getText().toString().trim().isEmpty()) {
                    return;
                }
                String txt = search.getText().toString().trim();
                search.setText("");
                GoodsActivity.start(context, 0, "全部分类", txt);
            }
        });

        // With code 0 it returns to prev_select_tab only while the cart is showing, then hides
        // itself; with code 1 it opens the goods detail and resets the code, so the next press
        // acts as code 0; any other code does nothing.
        headerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity_code == 0) {
                    if (last_select_tab == shopping_cart_fragment_index) {
                        initToolbar(prev_select_tab, false);
                    }
                    headerBack.setVisibility(View.GONE);
                } else if (activity_code == 1) {
                    GoodsDetailActivity.Start(context, (Goods) activity_params);
                    activity_code = 0;
                    activity_params = null;
                }
            }
        });

        // The account page lives in its own container R.id.me, outside main_content, so
        // initToolbar only toggles that container's visibility and never adds this page to its
        // transaction.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.me, new MeFragment()).commit();
        // One badge sits on the header cart icon and one on the cart tab; every update in this
        // class sets both to the same count.
        final BadgeView headerBadge = new BadgeView(this);
        final BadgeView tabBadge = new BadgeView(this);
        headerBadge.setTargetView(headerCartIcon);
        tabBadge.setTargetView(tab_icon_car);

        //刷新购物车数量
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(RefreshCartCount.class).subscribeWith(new DisposableObserver<RefreshCartCount>() {
            // Like the other bus subscriptions below, this is kept in the presenter's disposables;
            // onError and onComplete are empty, so after an error this stream stops delivering
            // counts without notice.
            @Override
            public void onNext(RefreshCartCount event) {
                headerBadge.setBadgeCount(event.getCount());
                tabBadge.setBadgeCount(event.getCount());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        }));
        //不再提示优惠券
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(HideCouponEvent.class).subscribeWith(new DisposableObserver<HideCouponEvent>() {
            @Override
            public void onNext(HideCouponEvent event) {
                //隐藏优惠券
                alertCoupon = false;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        }));
        //支付取消
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(PayCancel.class).subscribeWith(new DisposableObserver<PayCancel>() {
            @Override
            public void onNext(PayCancel event) {
                // The cancel request carries the event's order number; the toast is shown from the
                // callback, so it only appears once the presenter invokes it.
                mPresenter.pay_cancel(event.order_sn, new ICallBackDialog<OrderInfoReult>() {
                    @Override
                    public void apply(OrderInfoReult orderInfo, MyDialog dialog) {
                        Toast.makeText(getApplicationContext(), R.string.cancel_pay, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        }));
        //显示购物车
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(ShowCartEvent.class).subscribeWith(new DisposableObserver<ShowCartEvent>() {
            @Override
            public void onNext(ShowCartEvent event) {
                // The event's code and params set the back button's next action; the button is
                // made visible only after initToolbar, because initToolbar hides it.
                activity_code = event.getCode();
                activity_params = event.getParams();
                initToolbar(shopping_cart_fragment_index, false);
                headerBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        }));
        //用户登录后刷新优惠券和用户信息
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(UserLoginEvent.class).subscribeWith(new DisposableObserver<UserLoginEvent>() {
            @Override
            public void onNext(UserLoginEvent event) {
                mPresenter.new_coupon_enable();
                mPresenter.getUserInfo();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        }));

        // When logged in, both badges start from the cached member's cart count; otherwise they
        // are left unset here until a RefreshCartCount arrives.
        if (LoginActivity.checkLogin(MainActivity.this)) {
            headerBadge.setBadgeCount(DaaoApplication.getInstance(MainActivity.this).getMemberInfo().getShopping_cart_item_count());
            tabBadge.setBadgeCount(DaaoApplication.getInstance(MainActivity.this).getMemberInfo().getShopping_cart_item_count());
        }
        // Each tab gets a ToolbarClick holding its index; 3 is the account tab and equals
        // meTabIndex in initToolbar.
        ll_home.setOnClickListener(new ToolbarClick(0));
        ll_category.setOnClickListener(new ToolbarClick(category_fragment_index));
        ll_car.setOnClickListener(new ToolbarClick(shopping_cart_fragment_index));
        ll_me.setOnClickListener(new ToolbarClick(3));

        setJpushAlias();

        // Presenter requests run last, after all bus subscriptions are in place.
        mPresenter.getData();
        mPresenter.new_coupon_enable();
    }


    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Click handler bound to one fixed tab index; every tab tap, including a tap on the tab
     * already selected, goes through initToolbar.
     */
    class ToolbarClick implements View.OnClickListener {
        private int index;

        public ToolbarClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            initToolbar(this.index, false);
        }
    }

    //设置选中的效果
    private void setTabStatus(int index, boolean selected) {
        // Maps a tab index to its icon and label; an index outside 0..3, such as -1, falls to
        // default and changes nothing.
        switch (index) {
            case 0:
                setSelectTab(index, tab_icon_home, tab_tv_home, selected);
                break;
            case 1:
                setSelectTab(index, tab_icon_category, tab_tv_category, selected);
                break;
            case 2:
                setSelectTab(index, tab_icon_car, tab_tv_car, selected);
                break;
            case 3:
                setSelectTab(index, tab_icon_me, tab_tv_me, selected);
                break;
            default:
                break;
        }
    }

    private void setSelectTab(int index, ImageView icon, TextView txt, boolean selected) {
        // The icon is taken from the selected or unselected array at the same index, so both
        // arrays must follow tab order.
        icon.setImageResource(selected ? tag_coin_select[index] : tag_coin_nomarl[index]);
        txt.setTextColor(ContextCompat.getColor(context, selected ? R.color.tab_text_press_color : R.color.tab_text_color));
    }

    //底部标签点击事件处理(事务处理)
    public void initToolbar(int selectTab, boolean isFirst) {
        //打开事务
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        // The last tab is "me": 4 tabs give meTabIndex 3, so indices 0..2 are fragments.
        int tabCount = tag_coin_nomarl.length;
        int meTabIndex = tabCount - 1;

        //初始化
        if (isFirst) {
            //循环对所有标签进行未选中的初始化(图标和文字字体颜色)
            for (int i = 0; i < tabCount; i++) {
                // The first call adds the three pages to main_content, hidden, in one transaction;
                // this must happen only once, since a second isFirst call would add the same pages
                // again.
                setTabStatus(i, false);
                //除了我的页面不需要被控制外，其他的页面都加到事务中
                if (i < meTabIndex) {
                    //添加到事务中
                    transaction.add(R.id.main_content, fragments.get(i));
                    transaction.hide(fragments.get(i));
                }
            }
        }

        // The old page is hidden before the new one is shown in the same transaction; picking the
        // current tab again hides then shows it, so it ends visible.
        if (last_select_tab > -1) {
            //恢复之前标签的未选中状态
            setTabStatus(last_select_tab, false);
            //除了我的页面不需要隐藏外，其他的页面都要隐藏。(因为上面没有加我的页面到事务中)
            if (last_select_tab != meTabIndex) {
                transaction.hide(fragments.get(last_select_tab));
            }
        }
        //设置当前选中标签的选中状态
        setTabStatus(selectTab, true);
        // Records the tab being left before it is overwritten; selecting the same tab again keeps
        // the one before it.
        if (selectTab != last_select_tab) prev_select_tab = last_select_tab;
        last_select_tab = selectTab;

        // Every switch hides the back button; the header cart click and ShowCartEvent make it
        // visible again after this returns.
        headerBack.setVisibility(View.GONE);
        //当选择是我的页面的时候
        if (selectTab == meTabIndex) {
            //隐藏bar
            mainHeader.setVisibility(View.GONE);
            // On the account tab the page frame is hidden as a whole, and the previous page was
            // already hidden above.
            mainContent.setVisibility(View.GONE);
            me.setVisibility(View.VISIBLE);
        } else {
            //否则将当前选中的页面显示出来
            transaction.show(fragments.get(selectTab));
            mainHeader.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.VISIBLE);
            me.setVisibility(View.GONE);
        }
        // commitAllowingStateLoss lets a switch from a click or bus event go through even after
        // state has been saved, at the cost of losing that change if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the keyboard using the search box's window token, then moves focus to the header so
     * the search box no longer holds it.
     */
    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
        }
        mainHeader.setFocusable(true);
        mainHeader.setFocusableInTouchMode(true);
        mainHeader.requestFocus();
        mainHeader.requestFocusFromTouch();
    }

    @OnClick(R.id.header_cart)
    public void onClick() {
        // When the cart is already the selected tab nothing happens, so the back button is only
        // shown on the way into the cart.
        if (last_select_tab != shopping_cart_fragment_index) {
            initToolbar(shopping_cart_fragment_index, false);
            headerBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCoupon(boolean showCoupon) {
        // Stores the presenter's flag and tries the alert at once, besides the try made on every
        // onResume.
        this.showCoupon = showCoupon;
        alertCoupon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume tries the coupon alert again, so while both flags stay true every resume
        // schedules another alert; user info and config are also refreshed.
        alertCoupon();
        mPresenter.getUserInfo();
        mPresenter.getConfig();

    }

    protected void alertCoupon() {
        if (this.showCoupon && this.alertCoupon) {
            // Waits 2500 ms, then opens AlertCouponActivity on the main thread; the timer goes
            // into the presenter's disposables, and nothing here clears showCoupon or alertCoupon
            // after it fires.
            mPresenter.getDisposables().add(Observable.timer(2500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long temp) throws Exception {
                            context.startActivity(new Intent(context, AlertCouponActivity.class));
                        }
                    }));
        }
    }

    private void setJpushAlias() {
        // Tags the push registration with "android" and a version tag in which dots become
        // underscores, e.g. version 2.1.0 gives a_2_1_0; the result callback ignores the outcome.
        Set<String> tag = new HashSet<>();
        tag.add("android");
        tag.add("a_" + SystemInfo.getVersion(this).replace('.', '_'));
        JPushInterface.setTags(this, tag, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> set) {

            }
        });
    }
}
