/*
 * Backs the login screen. load() reads the stored remembered user and binds it to the view.
 * login() checks the input, calls the server and, on success, saves the credentials used. A WeChat
 * login that the server rejects with code 3 is passed to the caller's callback with an empty
 * LoginResult instead of being reported as an error.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.api.ApiException;
import com.jaldavan.daao.model.api.HttpProcessObserver;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.LoginFrom;
import com.jaldavan.daao.model.entities.LoginResult;
import com.jaldavan.daao.model.entities.RemeberUser;
import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.ILoginView;
import com.jaldavan.daao.util.SchedulersCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.realm.Realm;

public class LoginPresenter extends BasePresenter<ILoginView> {

    public LoginPresenter(Activity context) {
        super(context);
    }

    @Override
    public void load() {
        disposables.add(
                Observable.create(new ObservableOnSubscribe<RemeberUser>(){
                    @Override
                    public void subscribe(ObservableEmitter<RemeberUser> e) throws Exception {
                        // Unlike the startup auto-login, the auto-login flag is not checked here,
                        // so any stored, loaded and valid user is bound. Without one, the view
                        // gets a new RemeberUser.
                        Realm realm = Realm.getDefaultInstance();
                        RemeberUser user = new RemeberUser();
                        RemeberUser storedUser = realm.where(RemeberUser.class).findFirst();
                        if(storedUser != null && storedUser.isLoaded() && storedUser.isValid())
                            user = storedUser.clone();
                        e.onNext(user);
                        e.onComplete();
                        realm.close();

                    }
                }).compose(SchedulersCompat.<RemeberUser>applyIoSchedulers())
                        .subscribeWith(new DisposableObserver<RemeberUser>() {

                            @Override
                            public void onNext(RemeberUser remeberUser) {
                                getView().bind(remeberUser);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    public void login(final String uname, final String upass, final String unionid, final String from, final ICallBackOne<LoginResult> callBackOne) {
        // These checks stop the call before any request. An empty name always fails, while an
        // empty password fails only for LoginFrom.NORMAL, so a WeChat login may pass an empty
        // upass.
        if(uname.isEmpty()){
            iview.unameEmpty();
            return;
        }
        if(upass.isEmpty() && from.equals(LoginFrom.NORMAL)){
            iview.upassEmpty();
            return;
        }
        disposables.add(
                ServiceManager.getInstance().login(uname, upass, from, unionid)
                        .compose(SchedulersCompat.<LoginResult>applyIoSchedulers())
                        .doOnNext(new Consumer<LoginResult>() {
                            @Override
                            public void accept(LoginResult loginResult) throws Exception {
                                // Runs for each successful LoginResult before the subscriber sees
                                // it. It saves the exact name, password, source and union id used,
                                // with the last constructor argument set to true, in one
                                // transaction.
                                Realm realm =Realm.getDefaultInstance();
                                RemeberUser user = new RemeberUser(uname, upass, from, unionid, true);
                                realm.beginTransaction();
                                realm.copyToRealmOrUpdate(user);
                                realm.commitTransaction();
                                realm.close();
                            }
                        })
                        .subscribeWith(new HttpProcessObserver<LoginResult>(context) {
                            @Override
                            public void onError(Throwable e) {
                                // Only ApiException code 3 together with a WeChat source is
                                // diverted: the inherited dialog is dismissed and callBackOne
                                // receives an empty LoginResult. Code 3 from a normal login, other
                                // codes and non-API errors all go to the inherited onError.
                                if(e instanceof ApiException){
                                    int code = ((ApiException)e).getCode();
                                    if(code == 3 && from.equals(LoginFrom.WECHAT)){
                                        dialog.dismiss();
                                        callBackOne.apply(new LoginResult());
                                    }
                                    else {
                                        super.onError(e);
                                    }
                                }else {
                                    super.onError(e);
                                }

                            }

                            @Override
                            public void onNext(LoginResult loginResult) {
                                DaaoApplication.getInstance(context).setMemberInfo(loginResult.getUserinfo());
                            }

                            // After a successful login the screen is closed and the inherited
                            // dialog gets dismiss_2second(true). By this point onNext has already
                            // stored the member info.
                            @Override
                            public void onComplete() {
                                iview.close();
                                dialog.dismiss_2second(true);
                            }
                        })

        );
    }
}
