/*
 * Lists coupons with pull-to-refresh and scroll paging through CouponPresenter, and when the
 * header "use" bar is visible it lets the user pick a coupon for the cart passed in the "tool"
 * extra. Picking a coupon rejects it if it has expired, then collects every reason it cannot apply
 * to that cart. If there is any reason, an error dialog lists them; otherwise the coupon is posted
 * on RxBus as a CouponEvent and the screen closes. Tapping the use bar instead posts a CouponEvent
 * with no coupon.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Coupon;
import com.jaldavan.daao.model.entities.ShoppingCart;
import com.jaldavan.daao.model.entities.ShoppingCartTool;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.CouponEvent;
import com.jaldavan.daao.ui.adapter.CouponAdapter;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.iview.IView;
import com.jaldavan.daao.ui.presenter.CouponPresenter;
import com.jaldavan.daao.ui.views.CouponErrorDialog;
import com.jaldavan.daao.ui.views.MyDividerItemDecoration;
import com.jaldavan.daao.util.PromoteUtil;
import com.jaldavan.daao.util.TwoNumber;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class CouponActivity extends MVPBaseActivity<IView, CouponPresenter> implements IView {


    @BindView(R.id.header_use)
    LinearLayout header_use;
    @BindView(R.id.coupon_list)
    public RecyclerView couponList;
    @BindView(R.id.coupon_refresh)
    SwipeRefreshLayout couponRefresh;
    /**
     * Shared with the adapter; loadStart empties it before each first-page request.
     */
    public List<Coupon> list = new ArrayList<>();
    public CouponAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    ShoppingCartTool tool;
    /**
     * Read by the pick check: when it is 0, a coupon marked first-order-only gets a failure tip.
     */
    public int is_first_order;

    public void setRefreshing() {
        if (refresh) {
            couponRefresh.setRefreshing(false);
            refresh = false;
        }
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A nonzero "hide" extra hides the use bar; the bar's visibility later decides whether
        // tapping a coupon selects it.
        header_use.setVisibility(intent.getIntExtra("hide",0)!=0?View.GONE:View.VISIBLE);
        // Supplies the cart lines and the receiver's mobile that the pick check compares against.
        tool = intent.getParcelableExtra("tool");

        adapter = new CouponAdapter(list,this);

        //列表中的item布局宽高是固定的，证明 列表的宽高也不会因为数据长短而改变。
        couponList.setHasFixedSize(true);
        couponList.setLayoutManager(new LinearLayoutManager(context));
        MyDividerItemDecoration mDivider = new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        mDivider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_default_bg));
        couponList.addItemDecoration(mDivider);
        couponList.setAdapter(adapter);

        couponRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh = true;
                loadStart();
            }
        });

        couponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same paging rule as other lists: no request while a footer shows or when
                // scrolling is not downward, and a request once the last fully visible position is
                // past size minus 10.
                if(!adapter.isShowFooter()&&dy>0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    mItemCount = mLayoutManager.getItemCount();
                    mLastCompletely = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (mLastCompletely > list.size() - 10) {
                        mPresenter.loadList(CouponActivity.this);
                    }
                }
            }
        });
        // The pick listener is installed only when the use bar is visible, so a list with the bar
        // hidden is view-only.
        if(header_use.getVisibility()==View.VISIBLE) {
            adapter.setIClick(new CouponAdapter.IClick() {
                @Override
                public void OnClick(Coupon coupon) {
                    int now = PromoteUtil.getNowTime();
                    // An expired coupon gets only a toast and stops here, before any tips are
                    // gathered.
                    if(coupon.getEnd_time() < now){
                        Toast.makeText(context,"优惠券已失效",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    List<String> tips = new ArrayList<>();

                    // Category ids are parsed only when cat_type is not "0"; for "0" the empty
                    // array is never searched.
                    JSONArray array = new JSONArray();
                    if(!coupon.getCat_type().equals("0")){
                        array = new JSONArray(coupon.getCat_ids());
                    }
                    float money = 0;
                    // Adds up the eligible cart value. cat_type "1" keeps lines whose category is
                    // in the array, "2" drops them, and "0" keeps every line. special_goods "0"
                    // also drops promoted and fixed-point lines. Example: eligible lines of 2 ×
                    // 3.5 and 1 × 10 give 17.
                    for (ShoppingCart cart : tool.getList()) {
                        if(!coupon.getCat_type().equals("0")) {
                            if (coupon.getCat_type().equals("1")) {
                                if (!find(array, cart.getCat_id()))
                                    continue;
                            } else if(coupon.getCat_type().equals("2")) {
                                if (find(array, cart.getCat_id()))
                                    continue;
                            }
                        }
                        if(coupon.getSpecial_goods().equals("0")&&(cart.checkIsPromote()||cart.getIs_fixed_point()==1)){
                            continue;
                        }
                        money += cart.getBuy_number() * cart.getShop_price();
                    }
                    if(is_first_order==0&&coupon.getFirst_order()==1){
                        tips.add("-仅限首单使用");
                    }

                    // Expired coupons already returned above, so in practice this catches a
                    // begin_time that is still in the future.
                    if(coupon.getBegin_time()>now||now> coupon.getEnd_time()){
                        tips.add("-不在可使用的时间范围");
                    }

                    // An empty coupon mobile means there is no receiver restriction.
                    if(!StringUtils.isEmpty(coupon.getMobile())&&!coupon.getMobile().equals(tool.getMobile())){
                        tips.add("-限" + coupon.getMobile() + "的收货人使用");
                    }

                    // For cat_type "1" and special_goods "0" the suffix is "(限部分商品，不含特价商品)". With
                    // only special_goods "0" it is "(不含特价商品)", and with neither it is left out.
                    if (money < coupon.getMin_amount()) {
                        StringBuilder builder = new StringBuilder("-未满$").append(TwoNumber.toString(coupon.getMin_amount()));
                        if(!coupon.getCat_type().equals("0")||coupon.getSpecial_goods().equals("0")){
                            builder.append("(");
                            if(!coupon.getCat_type().equals("0"))
                                builder.append("限部分商品");
                            if(coupon.getSpecial_goods().equals("0")) {
                                if(!coupon.getCat_type().equals("0"))
                                    builder.append("，");
                                builder.append("不含特价商品");
                            }
                            builder.append(")");
                        }
                        tips.add(builder.toString());
                    }
                    // All failure tips are shown together; the coupon is posted only when there
                    // are none.
                    if(tips.size()>0){
                        new CouponErrorDialog(tips, context).show();
                    }else {
                        RxBus.getInstance().post(new CouponEvent(coupon));
                        finish();
                    }
                }
            });
        }

        loadStart();

    }

    /**
     * Linear search that turns each element into a string and parses it, so numeric strings and
     * numbers both match; elements that fail to parse are skipped.
     */
    private boolean find(JSONArray array, int  id) {
        for (int i = 0; i < array.length(); i++) {
            try {
                if(Integer.parseInt(array.get(i).toString())==id)
                    return true;
            }catch (Exception e){
            }
        }
        return false;
    }

    @Override
    protected int setView() {
        return R.layout.activity_coupon;
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter(context);
    }


    /**
     * Used by init and by pull-to-refresh: the list is emptied and redrawn before the first page
     * is requested again.
     */
    private void loadStart() {
        list.clear();
        adapter.notifyDataSetChanged();
        mPresenter.loadFirst(this);
    }

    private boolean refresh;
    private int mItemCount;
    private int mLastCompletely;

    @OnClick({R.id.header_back, R.id.header_use})
    public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.header_back:
                    finish();
                    break;
                case R.id.header_use:
                    // Unlike back, the use bar posts an event carrying a null coupon before
                    // closing.
                    RxBus.getInstance().post(new CouponEvent(null));
                    finish();
                    break;
            }
    }
}
