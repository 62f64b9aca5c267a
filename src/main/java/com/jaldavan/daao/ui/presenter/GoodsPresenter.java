/*
 * Handles goods data for IGoodsView screens: a paged goods search, a paged collection list,
 * add-to-cart, the collection state of one goods item, related goods by category, goods detail and
 * the first-order coupon. Both paged loads check and set the inherited isLoading flag, so only one
 * of them runs at a time on a presenter. collection_id remembers the record of the goods last
 * checked or added, and collection uses it to choose between deleting and adding. Controls are
 * disabled while their request runs and re-enabled when it errors or completes.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.api.HttpObserver;
import com.jaldavan.daao.model.api.HttpProcessObserver;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Collection;
import com.jaldavan.daao.model.entities.CollectionResult;
import com.jaldavan.daao.model.entities.Config;
import com.jaldavan.daao.model.entities.CouponSetting;
import com.jaldavan.daao.model.entities.FirstOrderCoupon;
import com.jaldavan.daao.model.entities.GoodsInfoResult;
import com.jaldavan.daao.model.entities.GoodsResult;
import com.jaldavan.daao.model.entities.RandomResult;
import com.jaldavan.daao.model.entities.ShoppingCartResult;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.RefreshCartCount;
import com.jaldavan.daao.ui.activity.GoodsDetailActivity;
import com.jaldavan.daao.ui.activity.LoginActivity;
import com.jaldavan.daao.ui.adapter.CollectionGoodsAdapter;
import com.jaldavan.daao.ui.adapter.GoodsAdapter;
import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.IGoodsView;
import com.jaldavan.daao.ui.views.DialogType;
import com.jaldavan.daao.ui.views.UserFirstOrderReceive;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.realm.Realm;

public class GoodsPresenter extends BasePresenter<IGoodsView> {

    /**
     * Page cursor for loadGoods: it starts at 1, is replaced by each response's tid, and 0 or
     * below marks the last page.
     */
    private int pageindex = 1;

    public GoodsPresenter(Activity activity) {
        super(activity);
    }

    public GoodsPresenter(Activity activity, Fragment fragment) {
        super(activity, fragment);
    }

    /**
     * 重新加载数据
     */
    public void loadStart(int search_category, int search_brand, String search_keywords, RecyclerView recyclerView){
        // Resetting the cursor restarts at the first page; the view's goods list is not cleared
        // here.
        pageindex = 1;
        loadGoods(search_category, search_brand, search_keywords, recyclerView);
    }

    /**
     * Fetches page pageindex for the given category, brand and keywords and appends it to the
     * view's goods list.
     */
    public void loadGoods(int search_category, int search_brand, String search_keywords, RecyclerView recyclerView) {

        // Drops overlapping requests. The flag is reset when the request ends, in onNext or
        // onError.
        if(isLoading){
            return;
        }
        isLoading = true;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                iview.getGoodsAdatper().showFooter(GoodsAdapter.STATUS_LOADING);
            }
        });
        disposables.add(
                ServiceManager.getInstance().getGoods(pageindex, search_category, search_brand, search_keywords)
                .subscribeWith(new HttpObserver<GoodsResult>(context) {
                    @Override
                    public void onNext(GoodsResult goodsResult) {
                        // The returned tid becomes the next page to request; 0 or less ends paging
                        // with the end footer below.
                        pageindex = goodsResult.getTid();
                        iview.getGoodsList().addAll(goodsResult.getList());
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the last index of the grown list and the number of new
                                // items; for example, 20 existing plus 10 new gives 29 and 10.
                                iview.notifyDataSetChanged(iview.getGoodsList().size() - 1, goodsResult.getList().size());
                                if(pageindex <= 0){
                                    iview.getGoodsAdatper().showFooter(GoodsAdapter.STATUS_END);
                                }else {
                                    iview.getGoodsAdatper().hideFooter();
                                }

                            }
                        });
                        // setRefreshing is called on both success and failure, so the view hears
                        // the end of every request.
                        iview.setRefreshing();
                        isLoading = false;
                    }

                    // On failure the loading footer is hidden and pageindex keeps its value, so
                    // the next call asks for the same page.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        recyclerView.post(() -> iview.getGoodsAdatper().hideFooter());
                        iview.setRefreshing();
                        isLoading = false;
                    }
                }));
    }

    /**
     * Uses the pageindex argument, not the field, so the caller owns this list's paging. It shares
     * isLoading with loadGoods, so the two cannot overlap.
     */
    public void getCollectionGoods(ICallBackOne<CollectionResult> callBack , int pageindex, CollectionGoodsAdapter adapter, SwipeMenuRecyclerView recyclerView){
        if(isLoading){
            return;
        }
        isLoading = true;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.showFooter(CollectionGoodsAdapter.STATUS_LOADING);
            }
        });
        final int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        disposables.add(
                ServiceManager.getInstance().collection_list(user_id,pageindex)
                        .subscribeWith(new HttpObserver<CollectionResult>(context) {
                            @Override
                            public void onNext(CollectionResult collectionResult) {
                                callBack.apply(collectionResult);
                                // The footer is left for the callback to handle.
                                isLoading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                recyclerView.post(() -> adapter.hideFooter());
                                iview.setRefreshing();
                                isLoading = false;
                            }
                        }));
    }

    /**
     * Adds number units of one goods item for a signed-in user; the add control stays disabled
     * until the request errors or completes.
     */
    public void addToCartOne(int goodsId, int number) {
        if (LoginActivity.checkLoginTo(context)) {
            final int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            iview.addToCartEnable(false);
            disposables.add(
                    ServiceManager.getInstance()
                            .addToCartOne(user_id, goodsId, number)
                            .subscribeWith(new HttpProcessObserver<ShoppingCartResult>(context) {
                                @Override
                                public void onNext(ShoppingCartResult shoppingCartResult) {

                                    // The server's cart count is both broadcast as
                                    // RefreshCartCount and stored on the member info, so listeners
                                    // and later reads see the same number.
                                    RxBus.getInstance().post(new RefreshCartCount(shoppingCartResult.getNumber()));
                                    DaaoApplication.getInstance(context).getMemberInfo().setShopping_cart_item_count(shoppingCartResult.getNumber());

                                    // dialog is inherited from BasePresenter and shows the success
                                    // message.
                                    dialog.setDialogType(DialogType.SUCCESS);
                                    dialog.setDialogText("添加购物车成功");
                                    dialog.dismiss_2second();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    iview.addToCartEnable(true);
                                }

                                @Override
                                public void onComplete() {
                                    iview.addToCartEnable(true);
                                }
                            }));
        }
    }

    /**
     * Collection record id for the current goods, where a value above 0 means collected.
     * checkCollection and collection set it, and collection reads it to choose between delete and
     * add.
     */
    private int collection_id;

    /**
     * Disables the control first. A signed-in user gets the server state; otherwise the control
     * shows not collected and is re-enabled at once.
     */
    public void checkCollection(int goodsId){
        iview.collectionEnable(false);
        if(LoginActivity.checkLogin(context)) {
            final int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            disposables.add(
                    ServiceManager.getInstance().collection_check(user_id, goodsId)
                            .subscribeWith(new HttpObserver<Collection>(context) {

                                @Override
                                public void onNext(Collection collection) {
                                    // When the result is not collected, collection_id is reset,
                                    // so a value from an earlier goods cannot remain.
                                    if (collection.getCollection_id() > 0) {
                                        collection_id = collection.getCollection_id();
                                        iview.collection(true);
                                    }else {
                                        collection_id = 0;
                                        iview.collection(false);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    iview.collectionEnable(true);
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                    iview.collectionEnable(true);
                                }
                            }));
        }else {
            iview.collection(false);
            iview.collectionEnable(true);
        }
    }

    /**
     * Deletes record rec_id without touching collection_id; the caller handles the result through
     * callBack.
     */
    public void collection_delete(int rec_id , ICallBackOne<Collection> callBack){
        final int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        disposables.add(
                ServiceManager.getInstance().collection_delete(user_id, rec_id)
                        .subscribeWith(new HttpProcessObserver<Collection>(context) {
                            @Override
                            public void onNext(Collection collection) {
                                callBack.apply(collection);
                            }
                        }));
    }

    /**
     * Toggles the collection state of goodsId. Example: after checkCollection stored 57, a call
     * deletes record 57 and resets the field to 0; the next call adds goodsId and stores the new
     * record id. The control is re-enabled on error or, together with the success dialog, on
     * completion.
     */
    public void collection(int goodsId){
        if(LoginActivity.checkLoginTo(context)) {
            iview.collectionEnable(false);
            final int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            if (collection_id > 0) {//取消收藏
                disposables.add(
                        ServiceManager.getInstance().collection_delete(user_id, collection_id)
                                .subscribeWith(new HttpProcessObserver<Collection>(context) {
                                    @Override
                                    public void onNext(Collection collection) {
                                        collection_id = 0;
                                        iview.collection(false);

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        iview.collectionEnable(true);
                                    }

                                    @Override
                                    public void onComplete() {

                                        dialog.setDialogType(DialogType.SUCCESS);
                                        dialog.setDialogText("取消收藏成功");
                                        dialog.dismiss_2second(false);
                                        iview.collectionEnable(true);
                                    }
                                }));
            } else {//加入收藏
                disposables.add(
                        ServiceManager.getInstance()
                                .collection_add(user_id, goodsId)
                                .subscribeWith(new HttpProcessObserver<Collection>(context) {
                                    @Override
                                    public void onNext(Collection collection) {
                                        // Keeping the new record id makes the next toggle delete
                                        // this record.
                                        collection_id = collection.getCollection_id();
                                        iview.collection(true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        iview.collectionEnable(true);
                                    }

                                    @Override
                                    public void onComplete() {

                                        dialog.setDialogType(DialogType.SUCCESS);
                                        dialog.setDialogText("收藏成功");
                                        dialog.dismiss_2second(false);
                                        iview.collectionEnable(true);
                                    }
                                }));
            }
        }
    }

    @Override
    public void load() {
    }

    /**
     * Sends the related goods for catid straight to the view; errors go to HttpObserver's own
     * handling, since onError is not overridden.
     */
    public void goods_list_by_catid(int catid) {
        disposables.add(
                ServiceManager.getInstance().goods_list_by_catid(catid)
                        .subscribeWith(new HttpObserver<RandomResult>(context) {
                            @Override
                            public void onNext(RandomResult randomResult) {
                                iview.showRandomGoods(randomResult);
                            }
                        }));
    }

    /**
     * Hands the goods detail to callBackOne; only onNext is overridden, so failures go to
     * HttpProcessObserver's own handling.
     */
    public void get_goods_detail(int goods_id, ICallBackOne<GoodsInfoResult> callBackOne) {
        disposables.add(
                ServiceManager.getInstance().goods_detail(goods_id)
                        .subscribeWith(new HttpProcessObserver<GoodsInfoResult>(context) {
                            @Override
                            public void onNext(GoodsInfoResult goodsInfoResult) {
                                callBackOne.apply(goodsInfoResult);
                            }
                        }));
    }


    /**
     * Requests the first-order coupon only when member info exists. doOnNext first writes a
     * CouponSetting with the user's uid into Realm, inside a transaction on its own Realm
     * instance, before the observer sees the item. The observer ignores the payload. On completion
     * it shows the reward dialog built from baseconfig, clears the application's new-coupon flag
     * and calls initCoupon on the activity.
     */
    public void sendFirstOrderCoupon(GoodsDetailActivity activity, Config baseconfig){
        if(DaaoApplication.getInstance(context).getMemberInfo() != null) {
            int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            disposables.add(
                    ServiceManager.getInstance().sendFirstOrderCoupon(user_id).
                    doOnNext(coupon -> {
                        Realm realm = Realm.getDefaultInstance();
                        CouponSetting couponSetting = new CouponSetting();
                        couponSetting.setUid(user_id);
                        realm.beginTransaction();
                        // copyToRealmOrUpdate inserts the setting or updates an existing one, so
                        // repeated sends do not fail on a duplicate.
                        realm.copyToRealmOrUpdate(couponSetting);
                        realm.commitTransaction();
                        realm.close();
                    }).subscribeWith(new HttpProcessObserver<FirstOrderCoupon>(context){
                        @Override
                        public void onNext(FirstOrderCoupon wrapResult) {
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            UserFirstOrderReceive firstOrderReceive = new UserFirstOrderReceive(activity, baseconfig.getFirst_coupon_reward());
                            // With this off, a tap outside the dialog does not close it.
                            firstOrderReceive.setCanceledOnTouchOutside(false);
                            firstOrderReceive.show();
                            DaaoApplication.setNew_coupon_enable(false);
                            activity.initCoupon();
                        }
                    })
            );

        }
    }

}
