/*
 * Shows the user's shopping cart as a swipeable list, keeps its totals and select-all state up to
 * date, and opens settlement for the selected goods. The presenter delivers cart data through
 * refreshUI, which refills the shared list and tool in place and then calls getFooterNoCheck to
 * recount selected goods, money and whether settlement is allowed. Quantity changes arrive as
 * RxBus UpdateNumberEvent messages and row deletes come from the swipe menu; both go back to the
 * presenter through addToCart. init must run before refreshUI, since the footer pass uses the
 * adapter that init creates.
 */
package com.jaldavan.daao.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.entities.CartGoodsSelResult;
import com.jaldavan.daao.model.entities.Checklist;
import com.jaldavan.daao.model.entities.ShippingCofing;
import com.jaldavan.daao.model.entities.ShoppingCart;
import com.jaldavan.daao.model.entities.ShoppingCartResult;
import com.jaldavan.daao.model.entities.ShoppingCartTool;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.RefreshCartCount;
import com.jaldavan.daao.rxbus.events.ReloadCart;
import com.jaldavan.daao.rxbus.events.UpdateNumberEvent;
import com.jaldavan.daao.ui.activity.LoginActivity;
import com.jaldavan.daao.ui.activity.SettlementActivity;
import com.jaldavan.daao.ui.adapter.ShoppingCartAdapter;
import com.jaldavan.daao.ui.base.MVPBaseFragment;
import com.jaldavan.daao.ui.iview.IShoppingcart;
import com.jaldavan.daao.ui.presenter.ShoppingcartPresenter;
import com.jaldavan.daao.util.TwoNumber;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class ShoppingcartFragment extends MVPBaseFragment<IShoppingcart, ShoppingcartPresenter> implements IShoppingcart {

    /**
     * Stores the origin tag under "from"; onCreate reads it back into initFrom, which then filters
     * RxBus events and is passed to the adapter.
     */
    public static ShoppingcartFragment getInstance(String from) {
        ShoppingcartFragment fragment = new ShoppingcartFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.shopping_cart_total)
    TextView shoppingCartTotal;
    @BindView(R.id.shopping_cart)
    SwipeMenuRecyclerView shoppingCart;
    @BindView(R.id.shopping_notempty)
    LinearLayout shoppingNotempty;
    @BindView(R.id.shopping_empty)
    LinearLayout shoppingEmpty;
    @BindView(R.id.btn_settlement)
    TextView btn_settlement;
    @BindView(R.id.shopping_cart_item_check)
    ImageView shopping_cart_item_check;

    /**
     * Created in init; getFooterNoCheck dereferences it, so it must exist before any cart data
     * arrives.
     */
    ShoppingCartAdapter adapter;

    ShoppingCartTool tool = new ShoppingCartTool();
    /**
     * Server rows wrapped by one empty ShoppingCart at each end; adapter positions index straight
     * into this list, placeholders included.
     */
    ArrayList<ShoppingCart> list = new ArrayList<>();
    /**
     * Same server rows as list but without the two placeholders.
     */
    ArrayList<ShoppingCart> toSettlement = new ArrayList<>();

    List<ShippingCofing> shippingCofings = new ArrayList<>();

    /**
     * Sum of buy_number over selected rows, not a row count: two selected rows with quantities 2
     * and 3 give 5.
     */
    protected int checkGoodsCount;
    protected String initFrom;
    /**
     * Cleared by the footer pass when any selected row fails the sale or stock check;
     * sendSettlement refuses to proceed while it is false.
     */
    boolean enabled = true;

    protected Checklist checklist = new Checklist();

    public static final String FROM_MAIN = "main";
    public static final String FROM_CART = "cart";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments initFrom stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            initFrom = bundle.getString("from");
        }
    }

    @Override
    protected int setView() {
        return R.layout.fragment_shoppingcart;
    }

    @Override
    protected ShoppingcartPresenter createPresenter() {
        return new ShoppingcartPresenter(getActivity(), this);
    }

    @Override
    protected void init() {
        shoppingCart.setLayoutManager(new LinearLayoutManager(getActivity()));// 布局管理器。
        shoppingCart.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        shoppingCart.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。
        // 设置监听器。
        shoppingCart.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听。
        shoppingCart.setSwipeMenuItemClickListener(menuItemClickListener);

        // The adapter gets the same list, tool and shippingCofings objects; these fields are only
        // cleared and refilled, never reassigned, so the adapter sees each refresh after
        // notifyDataSetChanged.
        adapter = new ShoppingCartAdapter(this, tool, list, shippingCofings, initFrom);
        shoppingCart.setAdapter(adapter);

        // Both subscriptions are added to the presenter's disposable set rather than kept by this
        // fragment.
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(UpdateNumberEvent.class)
                .subscribeWith(new DisposableObserver<UpdateNumberEvent>() {
                    @Override
                    public void onNext(final UpdateNumberEvent updateNumberEvent) {
                        // Events tagged with a different origin are ignored, so only the fragment
                        // whose initFrom matches acts on a quantity change.
                        if (!initFrom.equals(updateNumberEvent.initFrom)) {
                            return;
                        }
                        // Position indexes list, so it must fit its size; events that repeat the
                        // current quantity are dropped and send nothing to the server.
                        if (list.size() > updateNumberEvent.position &&
                                list.get(updateNumberEvent.position).getBuy_number() != updateNumberEvent.number) {
                            // A quantity of zero or less asks for confirmation first and then
                            // removes the goods with a quantity of 0; a positive quantity is sent
                            // directly.
                            if (updateNumberEvent.number <= 0) {
                                final int goods_id = list.get(updateNumberEvent.position).getGoods_id();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("提示").setMessage("确认删除[" + list.get(updateNumberEvent.position).getGoods_name() + "]吗?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // The goods was taken when the dialog opened, so a list
                                        // reloaded while it is open still removes that goods.
                                        mPresenter.addToCart(goods_id, 0);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.create().show();
                            } else {
                                // The goods is read from list at event time, since no dialog delay
                                // is involved here.
                                mPresenter.addToCart(list.get(updateNumberEvent.position).getGoods_id(), updateNumberEvent.number);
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

        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(ReloadCart.class)
                .subscribeWith(new DisposableObserver<ReloadCart>() {
                    @Override
                    public void onNext(ReloadCart reloadCart) {
                        // Any ReloadCart post triggers a full reload through the presenter.
                        mPresenter.load();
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again the settlement flag is reset and the cart reloaded; the footer pass
        // recomputes the flag anyway.
        if (!hidden) {
            enabled = true;
            mPresenter.load();
        }
    }

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            switch (viewType) {
                // Only goods rows get a delete menu; placeholder rows and other types swipe with
                // no menu.
                case ShoppingCartAdapter.NORMAL:
                    // Width comes from a dimension resource; height 0 with weight 1 in a vertical
                    // menu lets the single item take the row's height.
                    int width = getResources().getDimensionPixelSize(R.dimen.x150);

                    rightMenu.setOrientation(LinearLayout.VERTICAL); // 设置为垂直显示菜单。

                    // 1. MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
                    // 2. 指定具体的高，比如80;
                    // 3. WRAP_CONTENT，自身高度，不推荐;
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                            .setBackgroundDrawable(R.color.main_header_bg_color)
                            .setText("删除") // 文字。
                            .setTextColor(Color.WHITE) // 文字颜色。
                            .setWidth(width) // 菜单宽度。
                            .setHeight(0) // 菜单高度。
                            .setWeight(1); // 指定所占比重。

                    rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧菜单。
                    break;
            }
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // Only one menu item exists, so position 0 is the delete button; it sends a quantity
            // of 0 for the swiped row.
            if (menuPosition == 0) {
                mPresenter.addToCart(list.get(adapterPosition).getGoods_id(), 0);
            }
        }
    };

    @Override
    public void refreshUI(ShoppingCartResult result, List<ShippingCofing> shippingCofingList) {
        // A null result, a null cart list or an empty one all fall to the empty-cart branch.
        if (result != null && result.getCartlist() != null && result.getCartlist().size() > 0) {
            shippingCofings.clear();
            shippingCofings.addAll(shippingCofingList);
            // tool is the same instance the adapter and settlement screen hold, so
            // it is filled in place rather than replaced.
            tool.clone(result);
            // An area id of 0 means none was set, so the first shipping config becomes the
            // default; this needs shippingCofingList to be non-empty.
            if (tool.getAreaId() == 0) {
                tool.setAreaId(shippingCofingList.get(0).getShipping_area_id());
                tool.setAreaText(shippingCofingList.get(0).getShipping_area_name());
                tool.setMianyou(shippingCofingList.get(0).getFree_money());
            }
            list.clear();
            // The footer loop counts only rows whose goods_id is above zero.
            list.add(new ShoppingCart());
            list.addAll(result.getCartlist());
            list.add(new ShoppingCart());
            toSettlement.clear();
            toSettlement.addAll(result.getCartlist());
            // Runs before the comparison below because it recomputes checkGoodsCount.
            getFooter();
            shoppingNotempty.setVisibility(View.VISIBLE);
            shoppingEmpty.setVisibility(View.GONE);
            // The stored count and RefreshCartCount post change only when the selected quantity
            // differs from what is stored.
            if (DaaoApplication.getInstance(getActivity()).getMemberInfo().getShopping_cart_item_count() != checkGoodsCount) {
                DaaoApplication.getInstance(getActivity()).getMemberInfo().setShopping_cart_item_count(checkGoodsCount);
                RxBus.getInstance().post(new RefreshCartCount(checkGoodsCount));
            }
        } else {
            shoppingNotempty.setVisibility(View.GONE);
            shoppingEmpty.setVisibility(View.VISIBLE);
            // The stored count is reset to zero only for a logged-in user.
            if (LoginActivity.checkLogin(getActivity())) {
                DaaoApplication.getInstance(getActivity()).getMemberInfo().setShopping_cart_item_count(0);
                RxBus.getInstance().post(new RefreshCartCount(0));
            }
        }
    }

    @OnClick({R.id.llCheckAll, R.id.btn_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llCheckAll:
                checkAll(view);
                break;
            case R.id.btn_settlement:
                sendSettlement();
                break;
        }
    }


    public void getFooter() {
        // The check image is enabled exactly when every goods row is selected.
        shopping_cart_item_check.setEnabled(getFooterNoCheck());
    }

    /*
     * 重新计算已选商品的数量与金额，返回是否全部商品都已选中。
     */
    private boolean getFooterNoCheck() {
        // Each pass starts from allowed and rebuilds tool's list from the selected rows only.
        enabled = true;
        boolean hasTejia = false;
        float mianyou = 0.001f;
        checkGoodsCount = 0;
        tool.getList().clear();
        int selectedCount = 0;
        int itemCount = 0;
        float total = 0;
        // Example: selected row A at shop_price 10 ×2 with is_fixed_point 0, and promoted row B at
        // promote_price 5 ×1, give total 25, hasTejia true, and 20 added to mianyou from A alone.
        for (ShoppingCart data : list) {
            if (data.getGoods_id() > 0) {
                itemCount++;
                if (data.getSel_state() == 1) {
                    selectedCount++;
                    checkGoodsCount += data.getBuy_number();
                    tool.getList().add(data);
                    //如果有打折过的商品
                    if (data.checkIsPromote()) {
                        total += (data.getPromote_price() * data.getBuy_number());
                        hasTejia = true;
                    } else {
                        if (data.getIs_fixed_point() == 0) {
                            mianyou += (data.getShop_price() * data.getBuy_number());
                        }
                        total += (data.getShop_price() * data.getBuy_number());
                    }
                    // Once false, the flag stays false for the rest of the pass.
                    if (enabled && (data.getIs_alone_sale() == 0 || data.getIs_on_sale() == 0 || data.getBuy_number() > data.getGoods_number())) {
                        enabled = false;
                    }
                    // Set inside the loop, so tool holds the running total after the last selected
                    // row.
                    tool.setGoodsAmount(total);
                }
            }
        }
        adapter.hasTejia = hasTejia;
        adapter.goodsAmout = mianyou;
        adapter.notifyDataSetChanged();
        btn_settlement.setText("去结算(" + checkGoodsCount + ")");
        shoppingCartTotal.setText("$" + TwoNumber.toString(total));
        btn_settlement.setEnabled(checkGoodsCount > 0);
        // With no goods rows both counts are 0, so this returns true.
        return selectedCount == itemCount;
    }

    private void checkAll(final View v) {
        // The image's current enabled state picks the state value sent: 2 when enabled, 3
        // otherwise.
        cart_goods_sel(1, shopping_cart_item_check.isEnabled() ? 2 : 3, new ICallBackOne<CartGoodsSelResult>() {
            @Override
            public void apply(CartGoodsSelResult cartGoodsSelResult) {
                // The server's returned state is applied to every row, placeholders included, and
                // the image follows that state rather than this pass's return value.
                shopping_cart_item_check.setEnabled(cartGoodsSelResult.getSel_state()==1);
                for (ShoppingCart data : list) {
                    data.setSel_state(cartGoodsSelResult.getSel_state());
                }
                getFooterNoCheck();
            }
        });
    }

    private void sendSettlement() {
        // Reflects the most recent footer pass.
        if (!enabled) {
            Toast.makeText(getContext(), "有商品库存不足，请返回上一页调整", Toast.LENGTH_LONG).show();
            return;
        }
        // Passes tool, whose list holds the selected rows and whose amount is the selected total.
        SettlementActivity.Start(getActivity(), tool);
    }

    public void cart_goods_sel(int goods_id, int selState, final ICallBackOne<CartGoodsSelResult> call) {
        // The callback receives the presenter's result.
        mPresenter.cart_goods_sel(goods_id, selState, call);
    }

}
