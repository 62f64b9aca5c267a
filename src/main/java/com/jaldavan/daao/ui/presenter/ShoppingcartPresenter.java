/*
 * Loads the shopping cart from the server and the shipping configuration from Realm together, and
 * sends cart edits. load merges the two sources and runs them on the io scheduler, with results
 * observed on the main thread. Each item is stored by type into shoppingCartResult or
 * shippingCofings. Once both sources complete, refreshUI receives both values together. The
 * inherited isLoading flag blocks overlapping loads, and addToCart posts ReloadCart so listeners
 * can refresh the cart after a change.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.api.HttpObserver;
import com.jaldavan.daao.model.api.HttpProcessObserver;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.CartGoodsSelResult;
import com.jaldavan.daao.model.entities.ShippingCofing;
import com.jaldavan.daao.model.entities.ShoppingCartResult;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.ReloadCart;
import com.jaldavan.daao.ui.activity.LoginActivity;
import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.IShoppingcart;
import com.jaldavan.daao.ui.views.DialogType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ShoppingcartPresenter extends BasePresenter<IShoppingcart> {

    /**
     * Latest cart and shipping configuration received by load. They are kept between calls and
     * passed together to refreshUI.
     */
    protected ShoppingCartResult shoppingCartResult;
    protected List<ShippingCofing> shippingCofings;

    public ShoppingcartPresenter(Activity activity, Fragment fragment) {
        super(activity, fragment);
    }


    @Override
    public void load() {
        // Drops a load request while an earlier one is still running.
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (LoginActivity.checkLogin(context)) {
            int uid = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            // merge subscribes to both sources and forwards their items in arrival order. It
            // completes only after both complete, and an error from either source ends the stream.
            disposables.add(Observable.merge(
                    ServiceManager.getInstance().getCartList(uid),
                    Observable.create(new ObservableOnSubscribe<List<ShippingCofing>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<ShippingCofing>> e) throws Exception {
                            // The Realm is opened on the subscribing io thread and closed after
                            // emitting. The rows are copied with clone so they can still be used
                            // after the close and on the main thread.
                            Realm realm = Realm.getDefaultInstance();
                            List<ShippingCofing> list = new ArrayList<>();
                            RealmResults<ShippingCofing> result = realm.where(ShippingCofing.class).findAll();
                            // If the results are not usable, an empty list is emitted instead of
                            // nothing, so the merged stream still gets an item from this source.
                            if (result != null && result.isLoaded() && result.isValid()) {
                                for (ShippingCofing cofing : result) {
                                    list.add(cofing.clone());
                                }
                            }
                            e.onNext(list);
                            e.onComplete();

                            realm.close();
                        }
                    })
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpObserver<Object>(context) {

                        @Override
                        public void onNext(Object o) {
                            // Items are sorted by type. Anything that is not a ShoppingCartResult
                            // is cast to the configuration list, which relies on the merge having
                            // only these two sources.
                            if (o instanceof ShoppingCartResult) {
                                shoppingCartResult = (ShoppingCartResult) o;
                            } else {
                                shippingCofings = (List<ShippingCofing>) o;
                            }
                            isLoading = false;
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Runs only after both merged sources have completed, so the view
                            // receives both values in one call.
                            iview.refreshUI(shoppingCartResult, shippingCofings);
                            isLoading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            isLoading = false;
                        }
                    }));

        } else {
            // When logged out, the view gets nulls for both values, and the flag is cleared right
            // away because no request was made.
            iview.refreshUI(null, null);
            isLoading = false;
        }
    }

    /**
     * Login-gated. On success it shows the "modified" message, closes it after two seconds and
     * posts ReloadCart.
     */
    public void addToCart(int goods_id, int goods_number) {
        if (LoginActivity.checkLoginTo(context)) {
            int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            disposables.add(ServiceManager.getInstance().addToCart(user_id, goods_id, goods_number).subscribeWith(new HttpProcessObserver<ShoppingCartResult>(context) {

                @Override
                public void onNext(ShoppingCartResult cartResult) {
                    dialog.setDialogType(DialogType.SUCCESS);
                    dialog.setDialogText("修改成功");
                    dialog.dismiss_2second();
                    RxBus.getInstance().post(new ReloadCart());
                }

            }));
        }
    }

    /**
     * The service call takes goods_id before user_id. If the login check fails, nothing is sent
     * and callBackOne is never called.
     */
    public void cart_goods_sel(int goods_id, int sel_state, ICallBackOne<CartGoodsSelResult> callBackOne) {
        if (LoginActivity.checkLogin(context)) {
            int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            disposables.add(ServiceManager.getInstance().cart_goods_sel(goods_id, user_id, sel_state).subscribeWith(new HttpProcessObserver<CartGoodsSelResult>(context) {
                CartGoodsSelResult value;

                @Override
                public void onComplete() {
                    // Base completion runs first. The buffered selection result then goes only to
                    // the callback, and the view is not updated here.
                    super.onComplete();
                    callBackOne.apply(value);
                }

                @Override
                public void onNext(CartGoodsSelResult cartGoodsSelResult) {
                    value = cartGoodsSelResult;
                }
            }));
        }
    }
}
