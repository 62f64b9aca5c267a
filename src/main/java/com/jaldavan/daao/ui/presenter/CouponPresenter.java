/*
 * Loads a signed-in user's coupons page by page into a CouponActivity's list and adapter. tid is
 * the paging cursor sent with each request and replaced by the one the server returns. loadFirst
 * resets it to 1 and loadList fetches the next page; a returned value of 0 or less shows the end
 * footer. The inherited isLoading flag keeps a second request from starting until the current one
 * ends.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.model.api.HttpObserver;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.CouponResult;
import com.jaldavan.daao.ui.activity.CouponActivity;
import com.jaldavan.daao.ui.activity.LoginActivity;
import com.jaldavan.daao.ui.adapter.CouponAdapter;
import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.IView;

public class CouponPresenter extends BasePresenter<IView> {

    /**
     * Next page to request; 1 is the first page, and 0 or below means no more pages.
     */
    private int tid = 1;

    public CouponPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Resets only the cursor; view.list is not cleared here, so new entries are appended to
     * whatever it already holds.
     */
    public void loadFirst(CouponActivity view){
        tid = 1;
        loadList(view);
    }

    public void loadList(CouponActivity view){

        // Nothing happens unless checkLoginTo passes.
        if(LoginActivity.checkLoginTo(context)){
            int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            if(isLoading){
                return;
            }
            isLoading = true;
            // Adapter changes are posted to the RecyclerView, so they run on the UI thread rather
            // than inside the callback.
            view.couponList.post(new Runnable() {
                @Override
                public void run() {
                    view.adapter.showFooter(CouponAdapter.STATUS_LOADING);
                }
            });
            disposables.add(
                    ServiceManager.getInstance().getCoupon(user_id, tid)
                            .subscribeWith(new HttpObserver<CouponResult>(context){
                                @Override
                                public void onNext(CouponResult couponResult) {
                                    // Example: a response with tid 2 makes the next loadList ask
                                    // for page 2; a response with tid 0 shows the end footer.
                                    tid = couponResult.getTid();
                                    view.list.addAll(couponResult.getList());
                                    view.couponList.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.adapter.notifyDataSetChanged();
                                            if(tid <= 0){
                                                view.adapter.showFooter(CouponAdapter.STATUS_END);
                                            }else {
                                                view.adapter.hideFooter();
                                            }
                                        }
                                    });
                                    view.is_first_order = couponResult.getIs_first_order();
                                    view.setRefreshing();
                                    isLoading = false;
                                }

                                // tid is left unchanged on failure, so the next loadList asks for
                                // the same page again.
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // A failed page ends the load as well, so a later one can start.
                                    view.couponList.post(() -> view.adapter.hideFooter());
                                    view.setRefreshing();
                                    isLoading = false;
                                }
                            })
            );

        }
    }

    @Override
    public void load() {

    }
}
