/*
 * Shows a paged list of goods for one category and search key, lets the user change category, sort
 * order and keyword, and adds goods to the cart. init reads the start extras, sets up the list,
 * refresh, scroll, search and bus listeners, then asks GoodsPresenter for the first page. The
 * presenter fills the shared list through getGoodsList and redraws it through
 * notifyDataSetChanged. Swipe, sort and search reloads go through loadStart, which empties the
 * list and records catid and key; sort, catid and key are the state each presenter call reads.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.model.entities.RandomResult;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.HideCategoryEvent;
import com.jaldavan.daao.rxbus.events.RefreshCartCount;
import com.jaldavan.daao.ui.adapter.GoodsAdapter;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.CategoryFragment;
import com.jaldavan.daao.ui.iview.IGoodsView;
import com.jaldavan.daao.ui.presenter.GoodsPresenter;
import com.jaldavan.daao.ui.views.BadgeView;
import com.jaldavan.daao.ui.views.MyDividerItemDecoration;
import com.jaldavan.daao.ui.views.SearchEditText;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class GoodsActivity extends MVPBaseActivity<IGoodsView, GoodsPresenter> implements IGoodsView {


    @BindView(R.id.main_header)
    RelativeLayout mainHeader;

    @BindView(R.id.goods_refresh)
    SwipeRefreshLayout goodsRefresh;
    @BindView(R.id.goods)
    RecyclerView goods;

    @BindView(R.id.search_category)
    TextView searchCategory;
    @BindView(R.id.search_category_arrow)
    ImageView searchCategoryArrow;
    @BindView(R.id.search_sort)
    TextView searchSort;
    @BindView(R.id.search_sort_arrow)
    ImageView searchSortArrow;
    @BindView(R.id.category_fragment_panel)
    protected LinearLayout category_fragment_panel;
    @BindView(R.id.header_cart)
    LinearLayout header_cart;
    @BindView(R.id.search)
    SearchEditText search;
    /**
     * Created the first time the category panel opens and reused on every later opening.
     */
    CategoryFragment fragment;
    protected GoodsAdapter adapter;
    @BindView(R.id.header_cart_icon)
    ImageView header_cart_icon;


    /**
     * Index into items and the sort code passed to the presenter; 0 selects the first label.
     */
    private int sort = 0;
    /**
     * Category filter for every load; 0 when the starting intent has no catid, and reset to 0 by a
     * keyword search.
     */
    private int catid;

    private String key;
    private String cat_name;
    /**
     * True only between a swipe-to-refresh and the next setRefreshing call, so the spinner is
     * stopped only for loads started by a swipe.
     */
    private boolean refresh;
    private int mItemCount;
    private int mLastCompletely;
    private LinearLayoutManager mLayoutManager;
    /**
     * Filled by the presenter through getGoodsList and shown by adapter; loadStart clears it in
     * place before each new query.
     */
    private List<Goods> list = new ArrayList<>();

    /**
     * Stores the three values under the keys that init reads back, so catid, cat_name and
     * search_key must match in both places.
     */
    public static void start(Activity activity, int catid, String catname, String searchkey) {
        Intent intent = new Intent(activity, GoodsActivity.class);
        intent.putExtra("catid", catid);
        intent.putExtra("cat_name", catname);
        intent.putExtra("search_key", searchkey);
        activity.startActivity(intent);
    }

    /**
     * A label's position is the sort value sent to the presenter; for example, picking the third
     * label sets sort to 2.
     */
    final String items[] = {"默认排序", "销量排序", "价格倒序", "价格正序"};
    AlertDialog.Builder builder;

    @Override
    protected int setView() {
        return R.layout.activity_goods;
    }

    @Override
    public List<Goods> getGoodsList() {
        return list;
    }

    @Override
    public void notifyDataSetChanged(int positionStart, int itemCount) {
        // Both arguments are ignored, and the whole adapter is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshing() {
        if (refresh) {
            goodsRefresh.setRefreshing(false);
            refresh = false;
        }
    }

    @Override
    public void addToCartEnable(boolean flag) {

    }

    @Override
    public void collection(boolean flag) {

    }

    @Override
    public void collectionEnable(boolean flag) {

    }

    @Override
    public GoodsAdapter getGoodsAdatper() {
        return adapter;
    }

    @Override
    protected GoodsPresenter createPresenter() {
        return new GoodsPresenter(context);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        catid = intent.getIntExtra("catid", 0);
        cat_name = intent.getStringExtra("cat_name");
        key = intent.getStringExtra("search_key");
        // A non-empty key fills the search box, so the shown text matches the query of the first
        // load.
        if (!key.isEmpty()) {
            search.setText(key);
        }
        searchSort.setText(items[sort]);
        adapter = new GoodsAdapter(list, this);
        goods.setHasFixedSize(true);
        goods.setLayoutManager(new LinearLayoutManager(context));
        MyDividerItemDecoration divider = new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_default_bg));
        goods.addItemDecoration(divider);
        goods.setAdapter(adapter);
        searchCategory.setText(cat_name);

        goodsRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the flag first lets setRefreshing stop the spinner once this load
                // reports back.
                refresh = true;
                // Goes through the activity's loadStart, which clears the list and keeps the
                // current sort.
                loadStart(catid, key);
            }
        });

        goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //未显示底部时，判断是否向下滚动
                if (!adapter.isShowFooter() && dy > 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取最后一个完全显示的ItemPosition
                    mItemCount = mLayoutManager.getItemCount();
                    mLastCompletely = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Asks for the next page once the last fully visible row is within the final
                    // ten items; with 30 items loaded, position 21 or higher triggers loadGoods
                    // with the current catid, sort and key, while 20 does not.
                    if (mLastCompletely > list.size() - 10) {
                        mPresenter.loadGoods(catid, sort, key, goods);
                    }
                }
            }
        });
        adapter.setAddToCart(new GoodsAdapter.OnAddToCartkLinster() {
            @Override
            public void addToCart(int goods_id) {
                // Each tap from a row adds one unit of that goods id.
                mPresenter.addToCartOne(goods_id, 1);
            }
        });
        // The first load goes straight to the presenter, since list is still empty and needs no
        // clearing.
        mPresenter.loadStart(catid, sort, key, goods);


        // The subscription is added to the container returned by the presenter's getDisposables,
        // alongside the cart-count one below.
        mPresenter.getDisposables().add(RxBus.getInstance()
                .toObservable(HideCategoryEvent.class)
                .subscribeWith(new DisposableObserver<HideCategoryEvent>() {
                    @Override
                    public void onNext(HideCategoryEvent event) {
                        // The chosen category is stored but no load starts here; it applies to the
                        // next swipe, scroll or sort load.
                        catid = event.getCatid();
                        cat_name = event.getCatName();
                        searchCategory.setText(cat_name);
                        category_fragment_panel.setVisibility(View.GONE);
                        searchCategoryArrow.setBackgroundResource(R.drawable.search_arrow_down);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

        search.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                // Hides the keyboard before reading the text; blank or whitespace-only input
                // changes nothing, so the previous key stays in effect.
                hideSoftInputFromWindow();
                if (!search.getText().toString().trim().isEmpty()) {
                    // A keyword search resets catid to 0 and sets the matching label before
                    // reloading.
                    catid = 0;
                    cat_name = "全部分类";
                    searchCategory.setText(cat_name);
                    key = search.getText().toString().trim();
                    loadStart(catid, key);
                }
            }
        });

        // Declared final so the RxBus observer below can update the same badge.
        final BadgeView badge = new BadgeView(context);
        badge.setTargetView(header_cart_icon);
        // Logged-out users start with no count, while later RefreshCartCount events set it
        // regardless of login.
        if (LoginActivity.checkLogin(context)) {
            badge.setBadgeCount(DaaoApplication.getInstance(context).getMemberInfo().getShopping_cart_item_count());
        }
        mPresenter.getDisposables().add(RxBus.getInstance()
                .toObservable(RefreshCartCount.class)
                .subscribeWith(new DisposableObserver<RefreshCartCount>() {
                    @Override
                    public void onNext(RefreshCartCount count) {
                        badge.setBadgeCount(count.getCount());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void showRandomGoods(RandomResult result) {
    }

    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
        }
        // Moving focus to the header takes it away from the search box once the keyboard is
        // hidden.
        mainHeader.setFocusable(true);
        mainHeader.setFocusableInTouchMode(true);
        mainHeader.requestFocus();
        mainHeader.requestFocusFromTouch();
    }

    public void loadStart(int cid, String skey) {
        // Emptying and redrawing before the request keeps old results from mixing with the new
        // first page.
        list.clear();
        adapter.notifyDataSetChanged();
        // Stored so scroll paging and later reloads use the same filter.
        this.catid = cid;
        this.key = skey;
        mPresenter.loadStart(cid, sort, skey, goods);
    }

    /**
     * Resets the panel the same way the HideCategoryEvent handler does, but leaves catid
     * unchanged.
     */
    public void hideCategory(String catname) {
        searchCategory.setText(catname);
        category_fragment_panel.setVisibility(View.GONE);
        searchCategoryArrow.setBackgroundResource(R.drawable.search_arrow_down);
    }

    @OnClick({R.id.header_back, R.id.header_cart, R.id.search_category, R.id.search_category_arrow, R.id.search_sort, R.id.search_sort_arrow, R.id.category_fragment_panel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_cart:
                Logger.d("R.id.header_cart:");
                // checkLoginTo decides whether to go on; if it succeeds, this screen closes after
                // the cart opens.
                if (LoginActivity.checkLoginTo(context)) {
                    Intent intent = new Intent(context, CartActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.category_fragment_panel:
            case R.id.search_category:
            case R.id.search_category_arrow:
                // A tap on the open panel area itself also closes it, because the panel is one of
                // the three toggle sources.
                if (category_fragment_panel.getVisibility() == View.VISIBLE) {
                    searchCategoryArrow.setBackgroundResource(R.drawable.search_arrow_down);
                    category_fragment_panel.setVisibility(View.GONE);
                } else {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The fragment is attached once with replace; each later opening calls reload,
                    // so the fragment reflects a catid changed in the meantime by a search or an
                    // event.
                    if (fragment == null) {
                        fragment = CategoryFragment.getInstance(catid, true);
                        transaction.replace(R.id.category_fragment, fragment);
                        transaction.commit();
                    } else {
                        fragment.reload(catid);
                    }
                    searchCategoryArrow.setBackgroundResource(R.drawable.search_arrow_up);
                    category_fragment_panel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.search_sort:
            case R.id.search_sort_arrow:
                // The builder is made once and shown again on later taps; its listener reads catid
                // and key when an item is clicked.
                if (builder == null) {

                    builder = new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            searchSort.setText(items[which]);
                            // sort is set before loadStart, so the reload uses the new order.
                            sort = which;
                            loadStart(catid, key);
                        }
                    });
                }
                builder.show();
                break;
        }
    }


}
