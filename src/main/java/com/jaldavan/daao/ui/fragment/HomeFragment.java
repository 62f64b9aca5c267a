/*
 * Shows the home screen: an auto-advancing image banner with a row of indicator dots, four
 * shortcut buttons and an embedded web page. init sizes the banner, places it at a middle index
 * and listens for page changes to keep the dots and the current position in step. It also starts a
 * five-second timer that moves the banner forward only while the pager is idle. The banner adapter
 * and the dots are supplied through the IHomeView methods setBannerAdapter and addPoint, and the
 * number of dots sets how positions map to dots. The timer lives in disposable and is cleared with
 * the view.
 */
package com.jaldavan.daao.ui.fragment;

import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldavan.daao.R;
import com.jaldavan.daao.ui.activity.GoodsActivity;
import com.jaldavan.daao.ui.activity.MainActivity;
import com.jaldavan.daao.ui.activity.WebViewActivity;
import com.jaldavan.daao.ui.adapter.BannerAdapter;
import com.jaldavan.daao.ui.base.MVPBaseFragment;
import com.jaldavan.daao.ui.iview.IHomeView;
import com.jaldavan.daao.ui.presenter.HomePresenter;
import com.jaldavan.daao.util.FixedSpeedScroller;
import com.jaldavan.daao.util.SystemInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends MVPBaseFragment<IHomeView, HomePresenter> implements IHomeView {

    /**
     * Holds the banner timer subscription; clear() in onDestroyView stops it but leaves the
     * container usable for the next init.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    @BindView(R.id.vp_home_banner)
    ViewPager vpHomeBanner;
    @BindView(R.id.main_toolbar_category)
    LinearLayout mainToolbarCategory;
    @BindView(R.id.main_toolbar_news)
    LinearLayout mainToolbarNews;
    @BindView(R.id.main_toolbar_collection)
    LinearLayout mainToolbarCollection;
    @BindView(R.id.main_toolbar_my_order)
    LinearLayout mainToolbarMyOrder;
    @BindView(R.id.home_banner_points)
    LinearLayout home_banner_points;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.main_content_ll)
    LinearLayout main_content_ll;
    private FixedSpeedScroller mScroller = null;
    /**
     * Starts at 0, so dot 0 counts as selected before any page change arrives.
     */
    private int last_select_point_index;
    private int current_point_index;
    private int viewpager_state = 0;//viewpager的滚动状态：0：空闲状态,1：移动状态
    /**
     * Position the timer advances from; onPageScrolled overwrites it, so after a manual swipe the
     * timer carries on from the page the user reached.
     */
    private int viewpager_current_item;
    private ImageView point;
    private String url = "https://api.shop.example/index_app.php";

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(getActivity(), this);
    }

    @Override
    protected void init() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        vpHomeBanner.getLayoutParams().width = dm.widthPixels;
        // Keeps a 750:325 width-to-height ratio at full screen width; a 1080 px wide screen gives
        // 1080 * 325 / 750 = 468 px of height, using integer division.
        vpHomeBanner.getLayoutParams().height = dm.widthPixels * 325 / 750;
        // Starting at Integer.MAX_VALUE / 2 (1073741823) leaves room to move forward or back far
        // from both ends of the int range, and onPageSelected maps any position to a dot by
        // modulo.
        viewpager_current_item = Integer.MAX_VALUE / 2;
        vpHomeBanner.setCurrentItem(viewpager_current_item);
        vpHomeBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                viewpager_current_item = position;
            }

            @Override
            public void onPageSelected(int position) {
                // With 3 dots, position 1073741823 gives 1073741823 % 3 = 0, so the starting page
                // lights dot 0.
                current_point_index = position % home_banner_points.getChildCount();
                point = (ImageView) home_banner_points.getChildAt(current_point_index);
                point.setEnabled(true);
                // This runs after the new dot is enabled. When the same dot is selected again,
                // current and last are equal, and that dot stays enabled.
                if (last_select_point_index != current_point_index) {
                    point = (ImageView) home_banner_points.getChildAt(last_select_point_index);
                    point.setEnabled(false);
                }
                last_select_point_index = current_point_index;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The timer reads this value and advances only in SCROLL_STATE_IDLE, so a tick
                // that lands during a drag or a settle is skipped.
                viewpager_state = state;
            }
        });
        scrollView.setHorizontalFadingEdgeEnabled(false);

        /*定时轮播广告*/
        disposable.add(Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long o) {
                        switch (viewpager_state) {
                            case ViewPager.SCROLL_STATE_IDLE:
                                viewpager_current_item++;
                                try {
                                    vpHomeBanner.setCurrentItem(viewpager_current_item);
                                } catch (Exception e) {
                                }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                }));

        // Runs long before the first tick at five seconds, so even the first automatic move uses
        // the 200 ms scroller.
        controlViewPagerSpeed();

        // Puts the web page into frame_webview with platform and app version appended as query
        // parameters; commitAllowingStateLoss lets the commit go through after the host has saved
        // its state.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_webview, WebViewFragment.getInstance(url + "?platform=android&ver=" + SystemInfo.getVersion(getContext()), true)).commitAllowingStateLoss();
    }

    //通过反射控制banner滚动速度
    private void controlViewPagerSpeed() {
        try {
            // Replaces ViewPager's private mScroller, looked up by name, with a FixedSpeedScroller
            // that takes 200 ms on an accelerating curve; if the lookup or the set throws, the
            // trace is printed and the default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            mScroller = new FixedSpeedScroller(getActivity(),
                    new AccelerateInterpolator());
            mScroller.setmDuration(200);
            scrollerField.set(vpHomeBanner, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.main_toolbar_category, R.id.main_toolbar_news, R.id.main_toolbar_collection, R.id.main_toolbar_my_order})
    public void onClick(View view) {
        // The category case casts the host to MainActivity, so that button works only while this
        // fragment sits in MainActivity.
        switch (view.getId()) {
            case R.id.main_toolbar_category:
                ((MainActivity) getActivity()).initToolbar(MainActivity.category_fragment_index, false);
                break;
            case R.id.main_toolbar_news:
                // The news and collection buttons both open GoodsActivity and differ only in the
                // numeric id and title they pass.
                GoodsActivity.start(getActivity(), 155, "WWS/Coles", "");
                break;
            case R.id.main_toolbar_collection:
                GoodsActivity.start(getActivity(), 154, "澳洲药房", "");
                break;
            case R.id.main_toolbar_my_order:
                WebViewActivity.Start(getActivity(), "上门取件", "https://api.shop.example/qujian.html");
                break;
        }
    }

    @Override
    protected int setView() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner timer goes with the view; init starts a new one with the next view.
        disposable.clear();
    }

    @Override
    public void setBannerAdapter(BannerAdapter bannerAdapter) {
        vpHomeBanner.setAdapter(bannerAdapter);
    }

    /**
     * Each dot added here is one slot in the modulo used by onPageSelected.
     */
    @Override
    public void addPoint(ImageView pointView) {
        home_banner_points.addView(pointView);
    }
}
