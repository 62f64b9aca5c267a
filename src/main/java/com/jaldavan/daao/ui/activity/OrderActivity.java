/*
 * Shows orders in a paged RecyclerView with pull-to-refresh, and handles the delete,
 * confirm-received and pay actions from its rows. Pages are requested through
 * OrderPresenter.order_list with the tid cursor, and callBackOne appends each page and stores the
 * next cursor. reload clears the list and starts again from 0; it runs on a swipe, on a
 * ReloadOrder bus event and after a PayPal payment is recorded. Row actions reach the activity
 * through opt, which calls the presenter and patches list and adapter in place. Subscriptions are
 * added to the presenter's disposables.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.callback.ICallBackDialog;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.entities.Config;
import com.jaldavan.daao.model.entities.Order;
import com.jaldavan.daao.model.entities.OrderInfoReult;
import com.jaldavan.daao.model.entities.OrderResult;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.ReloadOrder;
import com.jaldavan.daao.ui.adapter.OrderAdapter;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.iview.IOrderView;
import com.jaldavan.daao.ui.presenter.OrderPresenter;
import com.jaldavan.daao.ui.views.MyDialog;
import com.jaldavan.daao.ui.views.MyDividerItemDecoration;
import com.jaldavan.daao.util.PayPalHelper;
import com.jaldavan.daao.util.SchedulersCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OrderActivity extends MVPBaseActivity<IOrderView, OrderPresenter> implements IOrderView {

    @BindView(R.id.orders)
    RecyclerView orders;
    @BindView(R.id.orders_refresh)
    SwipeRefreshLayout orders_refresh;
    OrderAdapter adapter;
    ArrayList<Order> list;
    /**
     * Paging cursor sent with each order_list call. The first load uses 1 and reload uses 0; after
     * each page it holds the value the server returned, and zero or less means there are no more
     * pages.
     */
    int tid = 1;
    boolean refresh = false;
    /**
     * Set when an order with pay_id 5 is paid. order_sn is sent with the PayPal payment id in
     * onActivityResult and cleared afterwards.
     */
    protected int order_position;
    protected String order_sn;

    public static void start(Activity act) {
        act.startActivity(new Intent(act, OrderActivity.class));
    }

    @Override
    protected int setView() {
        return R.layout.activity_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_header, HeaderFragment.getInstance("我的订单")).commitAllowingStateLoss();

        list = new ArrayList<>();
        adapter = new OrderAdapter(list, OrderActivity.this);
        // The adapter's row buttons and load-more footer call back into opt, defined below.
        adapter.setOpt(opt);
        orders.setLayoutManager(new LinearLayoutManager(context));
        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_order_bg));
        orders.addItemDecoration(itemDecoration);
        orders.setAdapter(adapter);

        // Uses the first stored Config to decide coupon display and to pass price settings to the
        // adapter. The Realm instance is opened and closed inside subscribe, so it is used only on
        // the thread that runs the subscription. The emitted value and the observer's callbacks
        // are not used.
        mPresenter.getDisposables().add(
                Observable.create(new ObservableOnSubscribe<Config>() {
                    @Override
                    public void subscribe(ObservableEmitter<Config> e) throws Exception {
                        Realm mRealm = Realm.getDefaultInstance();//在异步方法中在使他
                        Config config = mRealm.where(Config.class).findFirst();

                        // Coupons show only when need_share_new is exactly "1" and the member is
                        // not flagged by isIs_black.
                        if (config.getNeed_share_new().equals("1") && !DaaoApplication.getInstance(OrderActivity.this).getMemberInfo().isIs_black()) {
                            adapter.setShowCoupon(true);
                        } else
                            adapter.setShowCoupon(false);

                        // The four price fields are copied into a plain Config because objects
                        // read from a Realm can no longer be read once that Realm is closed.
                        Config newconfig = new Config();
                        newconfig.setSave_money(config.getSave_money());
                        newconfig.setSave_money_2(config.getSave_money_2());
                        newconfig.setLowest_order_price(config.getLowest_order_price());
                        newconfig.setMin_order_pirce(config.getMin_order_pirce());

                        adapter.setConfig(newconfig);
                        mRealm.close();
                        e.onNext(new Config());
                        e.onComplete();
                    }
                }).compose(SchedulersCompat.applyIoSchedulers()).subscribeWith(new DisposableObserver<Config>() {
                    @Override
                    public void onNext(Config config) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );

        // Requests the first page of orders; the result arrives in callBackOne.
        mPresenter.order_list(tid, callBackOne, orders, adapter);

        // Any ReloadOrder event on the bus triggers a full reload.
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(ReloadOrder.class)
                .subscribeWith(new DisposableObserver<ReloadOrder>() {
                    @Override
                    public void onNext(ReloadOrder reloadOrder) {
                        reload();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));


        orders_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        orders.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Updated on every scroll so the idle check below knows the last row on screen.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.d("mItemCount:" + adapter.getItemCount() + ",lastVisibleItem:" + lastVisibleItem);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At the bottom with no footer shown, the load-more footer is shown; it calls
                    // Opt.loadMore.
                    if (lastVisibleItem + 1 >= adapter.getItemCount() && !adapter.isShowFooter()) {
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            adapter.showFooter(OrderAdapter.STATUS_LOADMORE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts paging from scratch: it empties the list, sets the cursor to 0 and puts the adapter
     * in its loading state before asking for the first page again. The redraw is posted to the
     * RecyclerView, so it runs on the thread that owns the view.
     */
    public void reload() {
        refresh = true;
        list.clear();
        tid = 0;
        adapter.setStatusLoading();
        orders.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        mPresenter.order_list(tid, callBackOne, orders, adapter);
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter(context);
    }


    /**
     * Receives each page from the presenter: it appends the orders, stores the returned cursor and
     * stops the pull-to-refresh spinner. A cursor of zero or less shows the end footer; any other
     * value hides the footer, so the next scroll to the bottom can show load-more again.
     */
    ICallBackOne<OrderResult> callBackOne = new ICallBackOne<OrderResult>() {
        @Override
        public void apply(OrderResult reult) {
            list.addAll(reult.getList());
            tid = reult.getTid();
            orders.post(new Runnable() {
                @Override
                public void run() {
                    if (tid <= 0)
                        adapter.showFooter(OrderAdapter.STATUS_END);
                    else
                        adapter.hideFooter();
                    adapter.notifyDataSetChanged();
                }
            });
            orders_refresh.setRefreshing(false);
        }
    };

    OrderAdapter.Opt opt = new OrderAdapter.Opt() {
        @Override
        public void delete(final int order_id, final int position) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("确定删除订单？").setMessage("删除订单后将不再显示")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            mPresenter.order_delete(order_id, new ICallBackOne<OrderInfoReult>() {
                                @Override
                                public void apply(OrderInfoReult reult) {
                                    if (reult != null) {
                                        Logger.d("list:" + list.size() + ",postion:" + position);
                                        list.remove(position);
                                        adapter.notifyItemRemoved(position);
                                        // Rows after the removed one are rebound so that their
                                        // stored positions match. For example, deleting position 1
                                        // of 5 leaves 4 rows and refreshes positions 1 to 3, while
                                        // deleting position 4 leaves size 4 and refreshes nothing.
                                        if (position != list.size()) { // 如果移除的是最后一个，忽略
                                            adapter.notifyItemRangeChanged(position, list.size() - position);
                                        }
                                    }
                                }
                            });
                        }
                    }).show();

        }

        @Override
        public void done(int orderId, final int position) {
            // On a non-null reply, the row's shipping status is set to 2 locally and only that row
            // is redrawn, without reloading the list.
            mPresenter.affirm_received(orderId, new ICallBackOne<OrderInfoReult>() {
                @Override
                public void apply(OrderInfoReult reult) {
                    if (reult != null) {
                        list.get(position).setShipping_status(2);
                        adapter.notifyItemChanged(position);
                    }
                }
            });
        }

        @Override
        public void pay(Order order, int order_position) {
            // pay_id 5 only stores the order number and position for the PayPal result, and pay_id
            // 6 opens StripePayActivity; any other pay_id does nothing.
            if (order.getPay_id() == 5) {
                order_sn = order.getOrder_sn();
                OrderActivity.this.order_position = order_position;
            } else if (order.getPay_id() == 6) {
                StripePayActivity.Start(context, order.getOrder_sn(), true);
            }
        }

        @Override
        public void loadMore() {
            // Requests the next page, using the cursor from the last reply.
            mPresenter.order_list(tid, callBackOne, orders, adapter);
        }
    };


    @Override
    protected void onDestroy() {
        // Stops the PayPal service before the activity is torn down.
        PayPalHelper.getInstance().stopPayPalService(context);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to PayPalHelper, which picks the outcome callback. On
        // confirmation, the PayPal payment id is read from response.id in the confirmation JSON
        // and sent with the stored order_sn; if either object is missing, nothing is sent.
        PayPalHelper.getInstance().confirmPayResult(context, requestCode, resultCode, data, new PayPalHelper.DoResult() {
            //交易确认回调
            @Override
            public void confirmSuccess(PaymentConfirmation confirm) {
                JSONObject object = confirm.toJSONObject();
                if (object != null) {
                    JSONObject payment_object = object.optJSONObject("response");
                    if (payment_object != null) {
                        String  paypal_payment_id = payment_object.optString("id");
                        mPresenter.payment_paypal(order_sn, paypal_payment_id, new ICallBackDialog<OrderInfoReult>() {
                            @Override
                            public void apply(OrderInfoReult orderInfoReult, final MyDialog dialog) {
                                // Clears the stored order number and reloads the list while the
                                // presenter's dialog is still shown.
                                order_sn = "";
                                reload();
                                // The dialog stays up for 1.5 s after the reload, then is
                                // dismissed, unless the activity is destroyed first.
                                mPresenter.getDisposables().add(Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        dialog.dismiss();
                                    }
                                }));
                            }
                        });
                    }
                }
            }

            @Override
            public void confirmFuturePayment() {
            }

            @Override
            public void confirmNetWorkError() {

            }

            @Override
            public void invalidPaymentConfiguration() {
            }

            @Override
            public void customerCanceled() {
                // Only a customer cancel gives feedback, as a long toast; the other outcomes do
                // nothing here.
                Toast.makeText(getApplicationContext(), R.string.cancel_pay, Toast.LENGTH_LONG).show();
            }

        });
    }
}
