/*
 * Runs the sign-up flow: requesting an SMS code, registering an account and resetting a password.
 * send_sms posts ClearImageCode on both success and failure, so the image code is reset after
 * every attempt. register stores remembered login details in Realm inside doOnNext, before the
 * observer sees the result. It then hands the buffered result and the progress dialog to the
 * caller when the stream completes. Each subscription is added to the inherited disposables.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;

import com.jaldavan.daao.callback.ICallBackDialog;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.api.HttpProcessObserver;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.CommonResult;
import com.jaldavan.daao.model.entities.LoginFrom;
import com.jaldavan.daao.model.entities.LoginResult;
import com.jaldavan.daao.model.entities.RemeberUser;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.ClearImageCode;
import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.IRegisterView;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    public RegisterPresenter(Activity context) {
        super(context);
    }

    @Override
    public void load() {

    }


    /**
     * Requests an SMS code. The image code is cleared whether the request succeeds or fails, so a
     * used image code cannot be submitted again.
     */
    public void send_sms(String type, String mobile, String image_code, ICallBackOne<CommonResult> callBackOne) {
        disposables.add(ServiceManager.getInstance().send_sms(type, mobile, image_code).subscribeWith(new HttpProcessObserver<CommonResult>(context) {
            @Override
            public void onNext(CommonResult result) {
                // The clear event is posted before the callback runs, so listeners reset the image
                // code before the caller reacts to the result.
                RxBus.getInstance().post(new ClearImageCode());
                callBackOne.apply(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                RxBus.getInstance().post(new ClearImageCode());
            }
        }));
    }

    /**
     * ServiceManager.register takes code as its third argument, ahead of loginfrom, so its
     * argument order differs from this method's parameter order.
     */
    public void register(String mobile,
                         String password,
                         String loginfrom,
                         String open_id,
                         String code,
                         String unionid,
                         String invite_code,
                         String referrer,
                         Activity activity,
                         ICallBackDialog<LoginResult> callBackOne) {
        // doOnNext runs on the emitting thread before the observer's onNext. It opens the default
        // Realm, writes the remembered user in one transaction and closes the Realm.
        disposables.add(ServiceManager.getInstance().register(mobile, password, code, loginfrom, open_id, unionid, invite_code, referrer).doOnNext(new Consumer<LoginResult>() {
            @Override
            public void accept(LoginResult result) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                // The record defaults to a WeChat entry keyed by open_id with an empty password.
                // It is replaced by a mobile and password entry only when loginfrom equals
                // LoginFrom.NORMAL, so any other value, including null, is stored as WECHAT.
                RemeberUser remeberUser = new RemeberUser(open_id, "", LoginFrom.WECHAT, unionid, true);
                if (LoginFrom.NORMAL.equals(loginfrom)) {
                    remeberUser = new RemeberUser(mobile, password, LoginFrom.NORMAL, "", true);
                }
                realm.beginTransaction();
                // Inserts the record, or updates the one that already exists, so registering again
                // overwrites the remembered entry instead of duplicating it.
                realm.copyToRealmOrUpdate(remeberUser);
                realm.commitTransaction();

                realm.close();
            }
        }).subscribeWith(new HttpProcessObserver<LoginResult>(activity) {
            LoginResult value;

            @Override
            public void onComplete() {
                // Base completion handling runs first. The callback then gets the buffered result
                // and the dialog.
                super.onComplete();
                callBackOne.apply(value,dialog);
            }

            @Override
            public void onNext(LoginResult o) {
                value = o;
            }
        }));
    }


    /**
     * Uses the same buffer-then-report pattern as register, but persists nothing locally.
     */
    public void update_user_password(String mobile, String password, String code, Activity activity, ICallBackDialog<LoginResult> callBackOne) {
        disposables.add(ServiceManager.getInstance().update_user_password(mobile, password, code).subscribeWith(new HttpProcessObserver<LoginResult>(activity) {
            LoginResult value;

            @Override
            public void onComplete() {
                super.onComplete();
                callBackOne.apply(value,dialog);
            }

            @Override
            public void onNext(LoginResult o) {
                value = o;
            }
        }));
    }
}
