/*
 * Holds the main screen's background requests. Each is started by its own public method, since
 * load() does nothing. getConfig() stores the app configuration and, on its first result only,
 * checks for an update and may show the coupon entry. getData() refreshes banners, categories and
 * shipping data in Realm. The other methods refresh the cached member profile, cancel a payment,
 * and set the application-wide new-coupon flag, each reading the logged-in member from the
 * application object.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.callback.ICallBackDialog;
import com.jaldavan.daao.model.api.HttpObserver;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Banner;
import com.jaldavan.daao.model.entities.BannerResult;
import com.jaldavan.daao.model.entities.BasicUserInfoResult;
import com.jaldavan.daao.model.entities.Category;
import com.jaldavan.daao.model.entities.CategoryResult;
import com.jaldavan.daao.model.entities.Config;
import com.jaldavan.daao.model.entities.ConfigResult;
import com.jaldavan.daao.model.entities.CouponEnableResult;
import com.jaldavan.daao.model.entities.OrderInfoReult;
import com.jaldavan.daao.model.entities.Region;
import com.jaldavan.daao.model.entities.ShippingCofing;
import com.jaldavan.daao.model.entities.ShippingConfgResult;
import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.IMainView;
import com.jaldavan.daao.util.SchedulersCompat;
import com.jaldavan.daao.util.UpdateManger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

public class MainPresenter extends BasePresenter<IMainView> {

    /**
     * Stays true until getConfig() receives its first result, so the update check and coupon
     * prompt happen at most once per presenter instance, even if getConfig() is called again.
     */
    private boolean first = true;

    public MainPresenter(Activity context) {
        super(context);
    }

    @Override
    public void load() {
    }

    public void getConfig() {
        disposables.add(
                ServiceManager.getInstance().appConfig()
                        .doOnNext(new Consumer<ConfigResult>() {
                            @Override
                            public void accept(ConfigResult configResult) throws Exception {
                                // Replaces every stored Config with the response's config in one
                                // transaction. Because this is a doOnNext, the stored config is
                                // already current when onNext runs the update check.
                                Realm realm =Realm.getDefaultInstance();
                                realm.beginTransaction();
                                realm.where(Config.class).findAll().deleteAllFromRealm();
                                realm.copyToRealmOrUpdate(configResult.getConfig());
                                realm.commitTransaction();
                                realm.close();
                            }
                        })
                        .compose(SchedulersCompat.<ConfigResult>applyIoSchedulers())
                        .subscribeWith(new HttpObserver<ConfigResult>(context) {
                            @Override
                            public void onNext(ConfigResult configResult) {
                                if(first){
                                    new UpdateManger(context).checkUpdateInfo(configResult);

                                    // The coupon entry is shown only when show_coupon is exactly
                                    // the string "1". "0", an empty string or any other value
                                    // leaves it unchanged.
                                    if(configResult.getConfig().getShow_coupon().equals("1"))
                                        getView().showCoupon(true);

                                    first = false;
                                }
                            }
                        })

        );
    }


    public void getUserInfo(){
        // Does nothing when no member is logged in. Otherwise it updates the blacklist flag,
        // nickname and header on the cached MemberInfo object in place rather than replacing it.
        if(DaaoApplication.getInstance(context).getMemberInfo() != null){
            int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();

            disposables.add(ServiceManager.getInstance().get_user_basic(user_id)
                        .subscribeWith(new HttpObserver<BasicUserInfoResult>(context) {
                            @Override
                            public void onNext(BasicUserInfoResult userInfoResult) {
                                // Only these three fields are copied from the response's nested
                                // user info; every other MemberInfo field keeps its value.
                                DaaoApplication.getInstance(context).getMemberInfo().setIs_black(userInfoResult.getUserinfo().is_black());
                                DaaoApplication.getInstance(context).getMemberInfo().setNickname(userInfoResult.getUserinfo().getNick_name());
                                DaaoApplication.getInstance(context).getMemberInfo().setUserheader(userInfoResult.getUserinfo().getUserheader());
                            }
                        }));

        }

    }

    /**
     * Unlike the startup loader, each of the three requests runs every time and replaces its
     * tables even if data is already stored. The three run concurrently under merge. Their results
     * are only saved, which is why onNext ignores them.
     */
    public void getData(){
        disposables.add(
                Observable.merge(
                        //加载Banner
                        ServiceManager.getInstance().getBanner().subscribeOn(Schedulers.io())
                                .doOnNext(new Consumer<BannerResult>() {
                                    @Override
                                    public void accept(BannerResult bannerResult) throws Exception {
                                        // Each doOnNext opens its own Realm on the thread it runs
                                        // on and closes it after committing, since a Realm
                                        // instance is tied to one thread.
                                        Realm realm =Realm.getDefaultInstance();
                                        realm.beginTransaction();
                                        realm.where(Banner.class).findAll().deleteAllFromRealm();
                                        realm.copyToRealmOrUpdate(bannerResult.getBanners());
                                        realm.commitTransaction();
                                        realm.close();
                                    }
                                }),
                        //加载Category
                        ServiceManager.getInstance().getCategory().subscribeOn(Schedulers.io())
                                .doOnNext(new Consumer<CategoryResult>() {
                                    @Override
                                    public void accept(CategoryResult categoryResult) throws Exception {
                                        Realm realm =Realm.getDefaultInstance();
                                        realm.beginTransaction();
                                        realm.where(Category.class).findAll().deleteAllFromRealm();
                                        realm.copyToRealmOrUpdate(categoryResult.getCategorylist());
                                        realm.commitTransaction();
                                        realm.close();
                                    }
                                }),
                        //加载送货地区
                        ServiceManager.getInstance().shopping_area().subscribeOn(Schedulers.io())
                                .doOnNext(new Consumer<ShippingConfgResult>() {
                                    @Override
                                    public void accept(ShippingConfgResult shippingConfgResult) throws Exception {
                                        // Areas and regions are cleared and refilled in a single
                                        // transaction, so both tables come from the same response.
                                        Realm realm =Realm.getDefaultInstance();
                                        realm.beginTransaction();
                                        realm.where(ShippingCofing.class).findAll().deleteAllFromRealm();
                                        realm.copyToRealmOrUpdate(shippingConfgResult.getShopping_area());
                                        realm.where(Region.class).findAll().deleteAllFromRealm();
                                        realm.copyToRealmOrUpdate(shippingConfgResult.getRegion());
                                        realm.commitTransaction();
                                        realm.close();
                                    }
                                })
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpObserver<Object>(context) {
                        @Override
                        public void onNext(Object o) {

                        }
                    })
        );
    }

    public void pay_cancel(String order_sn, final ICallBackDialog<OrderInfoReult> callBack) {
        // Expects a logged-in member, since getMemberInfo() is dereferenced directly here.
        int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
        disposables.add(
                ServiceManager.getInstance().pay_cancel(order_sn, user_id)
                    .subscribeWith(new HttpObserver<OrderInfoReult>(context) {
                        // Holds the last OrderInfoReult seen. onComplete hands it, with the
                        // observer's dialog, to the callback, so a stream that completes without
                        // an item gives the callback null.
                        OrderInfoReult value;

                        @Override
                        public void onNext(OrderInfoReult info) {
                            value = info;
                        }

                        @Override
                        public void onComplete() {
                            callBack.apply(value, dialog);
                        }
                    })
        );

    }

    public void new_coupon_enable() {
        if(DaaoApplication.getInstance(context).getMemberInfo() != null) {
            int user_id = DaaoApplication.getInstance(context).getMemberInfo().getUser_id();
            disposables.add(
                    ServiceManager.getInstance().new_coupon_enable(user_id)
                            .subscribeWith(new HttpObserver<CouponEnableResult>(context) {
                                @Override
                                public void onNext(CouponEnableResult result) {
                                    // The static flag becomes true only for a value of exactly 1;
                                    // for example, 0 or 2 sets it to false.
                                    DaaoApplication.setNew_coupon_enable(result.getFirst_order_coupon_enable() == 1);
                                }
                            })
            );
        }
    }
}
