/*
 * Shows the user's collected items as a list that pages as you scroll, refreshes on pull and
 * deletes a row when its swipe button is tapped. init puts a titled header fragment in place,
 * binds an adapter over the shared list and asks the presenter for the first page. Each page comes
 * back through callBackOne, which appends rows, stores the next cursor in tid and sets the footer.
 * Scroll paging and pull-to-refresh both send the current tid back to the presenter, and a refresh
 * first clears the list and sets tid to 0.
 */
package com.jaldavan.daao.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.entities.Collection;
import com.jaldavan.daao.model.entities.CollectionResult;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.model.entities.RandomResult;
import com.jaldavan.daao.ui.adapter.CollectionGoodsAdapter;
import com.jaldavan.daao.ui.adapter.GoodsAdapter;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.iview.IGoodsView;
import com.jaldavan.daao.ui.presenter.GoodsPresenter;
import com.jaldavan.daao.ui.views.MyDividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表
 */
public class CollectionActivity extends MVPBaseActivity<IGoodsView, GoodsPresenter> implements IGoodsView{

    @BindView(R.id.goods_refresh)
    SwipeRefreshLayout goodsRefresh;
    @BindView(R.id.goods)
    SwipeMenuRecyclerView goods;
    /**
     * Paging cursor sent with every request: it is 1 on the first load, each result replaces it,
     * and a refresh sets it to 0.
     */
    int tid = 1;
    CollectionGoodsAdapter adapter;

    /**
     * Same list instance the adapter renders: callBackOne appends to it, a refresh clears it, and
     * a delete removes rows by adapter position.
     */
    List<Collection> list;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set only by pull-to-refresh so that setRefreshing stops the spinner for a refresh and for
     * nothing else.
     */
    private boolean refresh;
    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_header,
                        HeaderFragment.getInstance("收藏列表"))
                .commitAllowingStateLoss();

        list = new ArrayList<>();
        adapter = new CollectionGoodsAdapter(list,context);

        //列表中的item布局宽高是固定的，证明 列表的宽高也不会因为数据长短而改变。
        goods.setHasFixedSize(true);
        goods.setLayoutManager(new LinearLayoutManager(context));
        MyDividerItemDecoration mDivider = new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        mDivider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_default_bg));
        goods.addItemDecoration(mDivider);
        goods.setAdapter(adapter);
        goods.setSwipeMenuCreator(swipeMenuCreator);
        goods.setSwipeMenuItemClickListener(menuItemClickListener);

        goodsRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh = true;
                list.clear();
                tid=0;
                // The notify is posted to the view's queue so that it runs after the current
                // gesture and layout pass instead of inside them.
                goods.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
                adapter.setStatusLoading();
                mPresenter.getCollectionGoods(callBackOne,tid,adapter,goods);
            }
        });

        goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A footer that is showing, whether loading or end, blocks further requests, and
                // so does any scroll that is not downward. The loading footer is shown before the
                // position check, so every qualifying downward scroll starts loading.
                if(!adapter.isShowFooter()&&dy>0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    adapter.setStatusLoading();
                    mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    mItemCount = mLayoutManager.getItemCount();
                    mLastCompletely = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Starts the next page within ten rows of the end. With 25 rows, a last fully
                    // visible position of 16 (greater than 15) requests the next page, and
                    // position 12 does not.
                    if (mLastCompletely > list.size() - 10) {
                        mPresenter.getCollectionGoods(callBackOne,tid,adapter,goods);
                    }
                }
            }
        });

        mPresenter.getCollectionGoods(callBackOne,tid,adapter,goods);

    }

    @Override
    protected GoodsPresenter createPresenter() {
        return new GoodsPresenter(this);
    }

    @Override
    protected int setView() {
        return R.layout.activity_collection;
    }

    /**
     * Gives only TYPE_NORMAL rows a right-side delete button; other view types get no swipe menu.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // 高度设为0并配合权重1，让按钮和条目一样高。
            if(viewType==CollectionGoodsAdapter.TYPE_NORMAL) {

                int width = getResources().getDimensionPixelSize(R.dimen.x150);
                rightMenu.setOrientation(LinearLayout.VERTICAL);
                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                            .setBackgroundDrawable(R.color.main_header_bg_color)
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(0)
                            .setWeight(1);
                    rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧侧菜单。

                }
            }
        }
    };

    /**
     * The menu has one button, so position 0 is delete. The collection id is read from the list at
     * the swiped adapter position before the presenter is asked to delete it.
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            if (menuPosition == 0) {
                mPresenter.collection_delete(list.get(adapterPosition).getCollection_id(), new ICallBackOne<Collection>() {
                    @Override
                    public void apply(Collection collection) {
                        // The row leaves the list before the removal is animated.
                        list.remove(adapterPosition);
                        adapter.notifyItemRemoved(adapterPosition);
                    }
                });

            }

        }
    };

    /**
     * Page handler. The cursor and rows are updated right away, and the footer change and full
     * notify are posted to the list's queue. The spinner is stopped whether or not this was a
     * refresh.
     */
    ICallBackOne<CollectionResult> callBackOne = new ICallBackOne<CollectionResult>() {
        @Override
        public void apply(CollectionResult result) {
            tid = result.getTid();
            list.addAll(result.getList());
            goods.post(new Runnable() {
                @Override
                public void run() {
                    // A cursor of zero or below means the last page arrived. The end footer is
                    // shown and, because it counts as showing, it stops scroll paging.
                    if(tid<=0)
                        adapter.showFooter(CollectionGoodsAdapter.STATUS_END);
                    else
                        adapter.hideFooter();
                    adapter.notifyDataSetChanged();
                }
            });
            goodsRefresh.setRefreshing(false);
        }
    };
    private int mItemCount;
    private int mLastCompletely;

    /**
     * Clears the refresh spinner only when a pull-to-refresh set the flag, then resets the flag.
     */
    @Override
    public void setRefreshing() {
        if (refresh) {
            goodsRefresh.setRefreshing(false);
            refresh = false;
        }
    }
    @Override
    public void addToCartEnable(boolean enable) {

    }

    @Override
    public void notifyDataSetChanged(int positionStart, int itemCount) {

    }

    public GoodsAdapter getGoodsAdatper() {
        return null;
    }
    public List<Goods> getGoodsList() {
        return null;
    }

    public void collectionEnable(boolean enable) {

    }

    @Override
    public void collection(boolean flag) {

    }
    @Override
    public void showRandomGoods(RandomResult data) {

    }

}
