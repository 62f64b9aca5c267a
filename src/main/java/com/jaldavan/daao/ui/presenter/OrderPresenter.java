/*
 * Sends the current member's order requests to the server: it pages the order list, deletes an
 * order, confirms receipt and records a PayPal payment. Each method reads the user id from the
 * application's member info, subscribes to the matching ServiceManager call and adds the
 * subscription to the inherited disposables. Results go back through callbacks passed in by the
 * caller, not through the view. Only the list call guards against overlapping requests, using
 * list_loading, and it drives the adapter's loading footer.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.callback.ICallBackDialog;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.api.HttpObserver;
import com.jaldavan.daao.model.api.HttpProcessObserver;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.OrderInfoReult;
import com.jaldavan.daao.model.entities.OrderResult;
import com.jaldavan.daao.ui.adapter.OrderAdapter;
import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.IOrderView;
import com.jaldavan.daao.ui.views.DialogType;

public class OrderPresenter extends BasePresenter<IOrderView> {

    /**
     * True while an order_list request is pending. It is set before the request starts and cleared
     * when a result or an error arrives, so calls made in between are dropped.
     */
    protected boolean list_loading = false;

    public OrderPresenter(Activity context) {
        super(context);
    }

    @Override
    public void load() {

    }

    /**
     * Fetches one page of orders. It shows the loading footer first, then hands the page to
     * callBack. On success the footer is left for the callback to handle, because only the error
     * path hides it here.
     */
    public void order_list(int page,
                           ICallBackOne<OrderResult> callBack,
                           RecyclerView rcv_list,
                           OrderAdapter adapter) {
        // Returns at once if an earlier page request is still running, so repeated scroll triggers
        // cannot fetch the same page twice.
        if (list_loading) {
            return;
        }
        list_loading = true;
        // Queues the footer change on the RecyclerView's message queue instead of changing the
        // adapter inline.
        rcv_list.post(new Runnable() {
            @Override
            public void run() {
                adapter.showFooter(OrderAdapter.STATUS_LOADING);
            }
        });

        // Requires member info to be present. The user id and the requested page are both passed
        // to order_list2.
        int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        disposables.add(ServiceManager.getInstance().order_list2(user_id, page).subscribeWith(new HttpObserver<OrderResult>(context) {
            @Override
            public void onNext(OrderResult result) {
                callBack.apply(result);
                list_loading = false;
            }

            @Override
            public void onError(Throwable e) {
                // Base error handling runs first. Hiding the footer afterwards keeps the list from
                // staying in its loading state.
                super.onError(e);
                rcv_list.post(() -> adapter.hideFooter());
                list_loading = false;
            }
        }));
    }

    /**
     * Passes the server's result to callBack unchanged. Progress and error handling stay with
     * HttpProcessObserver.
     */
    public void order_delete(int order_id, ICallBackOne<OrderInfoReult> callBack) {
        int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        disposables.add(ServiceManager.getInstance().order_delete(user_id, order_id).subscribeWith(new HttpProcessObserver<OrderInfoReult>(context) {
            @Override
            public void onNext(OrderInfoReult reult) {
                callBack.apply(reult);
            }
        }));
    }

    public void affirm_received(int order_id, ICallBackOne<OrderInfoReult> callBack) {
        int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        disposables.add(ServiceManager.getInstance().affirm_received(user_id, order_id).subscribeWith(new HttpProcessObserver<OrderInfoReult>(context) {
            @Override
            public void onNext(OrderInfoReult reult) {
                callBack.apply(reult);
            }
        }));
    }

    /**
     * Keeps the single result in value and reports it only on completion. Before reporting, it
     * switches the inherited dialog to a success state with the "order paid" message, then passes
     * both the value and the dialog so the caller chooses when to close the dialog.
     */
    public void payment_paypal(String order_sn, String payment_id, ICallBackDialog<OrderInfoReult> callBack) {
        int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        disposables.add(ServiceManager.getInstance().payment_paypal(user_id, order_sn, payment_id).subscribeWith(new HttpProcessObserver<OrderInfoReult>(context) {
            // Holds the last item from onNext until onComplete runs, and stays null if the stream
            // completes without emitting one.
            OrderInfoReult value;

            @Override
            public void onComplete() {
                dialog.setDialogType(DialogType.SUCCESS);
                dialog.setDialogText("订单支付成功");
                callBack.apply(value,dialog);
            }

            @Override
            public void onNext(OrderInfoReult o) {
                value = o;
            }
        }));
    }
}
