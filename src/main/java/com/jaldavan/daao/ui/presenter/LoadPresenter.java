/*
 * Runs the startup sequence behind the loading screen, then hands off to the main screen. load()
 * first fetches a token and stores it on the application object; only then does it merge four
 * independent jobs: banners, categories, automatic login for a remembered user, and shipping areas
 * with regions. Each catalogue job checks the local Realm first and calls the server only when its
 * table is empty, then replaces the table contents with the response. The subscriber acts only on
 * the login result. It calls startMainView() when the merged stream completes or fails, so the app
 * moves on either way.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.model.api.HttpObserver;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Banner;
import com.jaldavan.daao.model.entities.BannerResult;
import com.jaldavan.daao.model.entities.Category;
import com.jaldavan.daao.model.entities.CategoryResult;
import com.jaldavan.daao.model.entities.LoginResult;
import com.jaldavan.daao.model.entities.MemberInfo;
import com.jaldavan.daao.model.entities.Region;
import com.jaldavan.daao.model.entities.RemeberUser;
import com.jaldavan.daao.model.entities.ShippingCofing;
import com.jaldavan.daao.model.entities.ShippingConfgResult;
import com.jaldavan.daao.model.entities.TokenResult;
import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.ILoadView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.Set;

public class LoadPresenter extends BasePresenter<ILoadView> {

    public LoadPresenter(Activity context) {
        super(context);
    }

    @Override
    public void load() {

        // Token first, resources second: flatMap subscribes to the merged jobs only after
        // get_token() emits, so every later request starts after setToken() has run. If the token
        // call emitted more than once, the four jobs would run once per emission.
        disposables.add(
                ServiceManager.getInstance().get_token()
                        .flatMap(new Function<TokenResult, ObservableSource<Object>>() {
                            @Override
                            public ObservableSource<Object> apply(TokenResult tokenResult) throws Exception {
                                DaaoApplication.getInstance(context).setToken(tokenResult.getToken());
                                //加载resource
                                return Observable.merge(
                                        //加载本地Banner
                                        Observable.create(new ObservableOnSubscribe<Integer>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                                                // Emits 1 when no Banner row exists and 2 when at
                                                // least one does. The flatMap below turns 2 into
                                                // Observable.empty(), so a device that already has
                                                // banners never calls getBanner(). The Realm can be
                                                // closed before emitting because only an Integer
                                                // leaves this block.
                                                Realm realm = Realm.getDefaultInstance();
                                                Banner banner = realm.where(Banner.class).findFirst();
                                                realm.close();
                                                e.onNext(banner == null ? 1 : 2);
                                                e.onComplete();
                                            }
                                        }).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<BannerResult>>() {
                                            @Override
                                            public ObservableSource<BannerResult> apply(Integer integer) throws Exception {
                                                if (integer == 2)
                                                    return Observable.empty();
                                                return ServiceManager.getInstance().getBanner().subscribeOn(Schedulers.io())
                                                        .doOnNext(new Consumer<BannerResult>() {
                                                            @Override
                                                            public void accept(BannerResult bannerResult) throws Exception {
                                                                // One transaction deletes every stored Banner and
                                                                // inserts the response's list, so Realm readers see
                                                                // either the old set or the new one. This runs for
                                                                // each BannerResult before it reaches the merged
                                                                // stream.
                                                                Realm realm =Realm.getDefaultInstance();
                                                                realm.beginTransaction();
                                                                realm.where(Banner.class).findAll().deleteAllFromRealm();
                                                                realm.copyToRealmOrUpdate(bannerResult.getBanners());
                                                                realm.commitTransaction();
                                                                realm.close();
                                                            }
                                                        });
                                            }
                                        }),
                                        //加载本地Category
                                        Observable.create(new ObservableOnSubscribe<Integer>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                                                // Same 1/2 check as for banners, against the
                                                // Category table. 1 leads to getCategory() and a
                                                // full replace of the stored categories; 2 makes no
                                                // request.
                                                Realm realm = Realm.getDefaultInstance();
                                                Category category = realm.where(Category.class).findFirst();
                                                e.onNext(category == null ? 1 : 2);
                                                e.onComplete();
                                                realm.close();
                                            }
                                        }).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<CategoryResult>>() {
                                            @Override
                                            public ObservableSource<CategoryResult> apply(Integer integer) throws Exception {
                                                if (integer == 2)
                                                    return Observable.empty();
                                                return ServiceManager.getInstance().getCategory().subscribeOn(Schedulers.io())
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
                                                        });
                                            }
                                        }),
                                        //================================登入=================================================
                                        //加载本地用户
                                        Observable.create(new ObservableOnSubscribe<RemeberUser>(){
                                            @Override
                                            public void subscribe(ObservableEmitter<RemeberUser> e) throws Exception {
                                                // Starts from a new RemeberUser and swaps in a clone
                                                // of the stored one only when a row exists, is
                                                // loaded and valid, and has auto-login on. The clone
                                                // is taken while the Realm is still open.
                                                Realm realm = Realm.getDefaultInstance();
                                                RemeberUser user = new RemeberUser();
                                                RemeberUser storedUser = realm.where(RemeberUser.class).findFirst();
                                                if(storedUser != null && storedUser.isLoaded() && storedUser.isValid() && storedUser.getAutoLogin())
                                                    user = storedUser.clone();
                                                e.onNext(user);
                                                e.onComplete();
                                                realm.close();

                                            }
                                        }).subscribeOn(Schedulers.io()).flatMap(new Function<RemeberUser, ObservableSource<LoginResult>>() {
                                            @Override
                                            public ObservableSource<LoginResult> apply(RemeberUser user) throws Exception {
                                                // No request is made when getLoginfrom() is null.
                                                // Otherwise the stored name, password, login source
                                                // and union id are replayed through login(), and its
                                                // LoginResult joins the merged stream. Unlike the
                                                // catalogue jobs, nothing is written to Realm here.
                                                if(user == null || user.getLoginfrom() == null)
                                                    return Observable.empty();
                                                return ServiceManager.getInstance().login(user.getUname(), user.getUpass(), user.getLoginfrom(), user.getUnionid());
                                            }
                                        }),
                                        //================================加载送货地区=======================================
                                        //本地
                                        Observable.create(new ObservableOnSubscribe<Integer>(){
                                            @Override
                                            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                                                // 1 means no ShippingCofing row is stored and
                                                // triggers shopping_area(); 2 skips it. Only
                                                // ShippingCofing is checked, so stored regions alone
                                                // do not prevent the request.
                                                Realm realm = Realm.getDefaultInstance();
                                                ShippingCofing shippingCofing = realm.where(ShippingCofing.class).findFirst();
                                                e.onNext(shippingCofing == null ? 1 : 2);
                                                e.onComplete();
                                                realm.close();

                                            }
                                        }).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<ShippingConfgResult>>() {
                                            @Override
                                            public ObservableSource<ShippingConfgResult> apply(Integer integer) throws Exception {
                                                if(integer == 2)
                                                    return Observable.empty();

                                                return ServiceManager.getInstance().shopping_area().subscribeOn(Schedulers.io())
                                                        .doOnNext(new Consumer<ShippingConfgResult>() {
                                                            @Override
                                                            public void accept(ShippingConfgResult shippingConfgResult) throws Exception {
                                                                Realm realm =Realm.getDefaultInstance();
                                                                realm.beginTransaction();
                                                                // Shipping areas and regions are both cleared and
                                                                // refilled inside one transaction, so the two tables
                                                                // are replaced together from the same response.
                                                                realm.where(ShippingCofing.class).findAll().deleteAllFromRealm();
                                                                realm.copyToRealmOrUpdate(shippingConfgResult.getShopping_area());
                                                                realm.where(Region.class).findAll().deleteAllFromRealm();
                                                                realm.copyToRealmOrUpdate(shippingConfgResult.getRegion());
                                                                realm.commitTransaction();
                                                                realm.close();
                                                            }
                                                        });
                                            }
                                        })
                                );
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new HttpObserver<Object>(context) {
                            // Any failure in the token call or in any of the four jobs ends the
                            // whole stream here, and onComplete will not run. The loading screen
                            // still moves on to the main view.
                            @Override
                            public void onError(Throwable e) {
                                getView().startMainView();
                            }
                            @Override
                            public void onNext(Object result) {
                                // Only LoginResult needs handling. The BannerResult,
                                // CategoryResult and ShippingConfgResult items were already saved
                                // by their doOnNext steps and are ignored here. The logged-in
                                // member is stored on the application object.
                                if(result instanceof LoginResult){
                                    MemberInfo memberInfo = ((LoginResult)result).getUserinfo();
                                    DaaoApplication.getInstance(context).setMemberInfo(memberInfo);
                                    // The push alias is the member's numeric user id turned into a
                                    // string; for example, user 42 gives alias "42". The callback
                                    // result is not used.
                                    JPushInterface.setAlias(context, "" + memberInfo.getUser_id(), new TagAliasCallback() {
                                        @Override
                                        public void gotResult(int code, String alias, Set<String> tags) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Reached only once the token call and all four merged jobs have
                                // completed, so the main view starts after startup data is saved
                                // and any auto-login has been applied.
                                super.onComplete();
                                getView().startMainView();
                            }
                        })
        );

    }
}
