/*
 * Shows the account page as a list of setting rows in a RecyclerView, built by initList into a
 * list the adapter shares. The first row is a header that depends on login state: nickname and
 * avatar when logged in, a login prompt otherwise. A logout row is added at the end only when
 * logged in. Two bus subscriptions keep the page current: a login event rebuilds the whole list,
 * and a cart-count event updates the count the adapter shows. Logging out turns off auto-login in
 * Realm off the main thread, then clears the member info and posts both events, which loop back
 * into those subscriptions.
 */
package com.jaldavan.daao.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.jaldavan.daao.Constant;
import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.MemberInfo;
import com.jaldavan.daao.model.entities.RemeberUser;
import com.jaldavan.daao.model.entities.Setting;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.RefreshCartCount;
import com.jaldavan.daao.rxbus.events.ShowCartEvent;
import com.jaldavan.daao.rxbus.events.UserLoginEvent;
import com.jaldavan.daao.ui.activity.AddressActivity;
import com.jaldavan.daao.ui.activity.CollectionActivity;
import com.jaldavan.daao.ui.activity.CouponActivity;
import com.jaldavan.daao.ui.activity.LoginActivity;
import com.jaldavan.daao.ui.activity.OrderActivity;
import com.jaldavan.daao.ui.activity.WebViewActivity;
import com.jaldavan.daao.ui.adapter.MeAdapter;
import com.jaldavan.daao.ui.base.MVPBaseFragment;
import com.jaldavan.daao.ui.iview.IMeView;
import com.jaldavan.daao.ui.presenter.MePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeFragment extends MVPBaseFragment<IMeView, MePresenter> implements IMeView {

    @BindView(R.id.setting)
    RecyclerView setting;
    /**
     * Created in init before initList runs, because initList calls set_shopping_cart_item_count
     * and notifyDataSetChanged on it.
     */
    protected MeAdapter adapter;
    /**
     * Shared with the adapter by reference and never reassigned; initList clears and refills it in
     * place.
     */
    private List<Setting> list = new ArrayList<>();

    @Override
    protected MePresenter createPresenter() {
        return new MePresenter(getActivity(), this);
    }

    @Override
    protected void init() {
        adapter = new MeAdapter(this, list);
        initList();
        setting.setHasFixedSize(true);
        setting.setLayoutManager(new LinearLayoutManager(getContext()));
        setting.setAdapter(adapter);

        // Both subscriptions go into the presenter's disposable set rather than a field here. A
        // UserLoginEvent, which loginout also posts, rebuilds every row so the header and the
        // logout row match the new state.
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(UserLoginEvent.class)
                .subscribeWith(new DisposableObserver<UserLoginEvent>() {
                    @Override
                    public void onNext(UserLoginEvent loginEvent) {
                        initList();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                }));

        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(RefreshCartCount.class)
                .subscribeWith(new DisposableObserver<RefreshCartCount>() {
                    @Override
                    public void onNext(RefreshCartCount refreshCartCount) {
                        // Only the count changes, but notifyDataSetChanged redraws every row to
                        // show it; loginout posts a count of 0.
                        adapter.set_shopping_cart_item_count(refreshCartCount.getCount());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Rebuilds all rows from the current login state; it runs once from init and again on each
     * UserLoginEvent.
     */
    private void initList() {
        // Clearing first lets repeated calls rebuild from scratch instead of appending duplicate
        // rows.
        list.clear();
        list.add(new Setting(R.drawable.icon_order, R.string.setting_item_order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order, coupon, favorite and address rows start their screen only when
                // LoginActivity.checkLoginTo returns true.
                if (LoginActivity.checkLoginTo(getActivity())) {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        }));
        // A no-argument Setting row; MeAdapter decides how it renders.
        list.add(new Setting());
        list.add(new Setting(R.drawable.icon_coupon, R.string.setting_item_coupon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (LoginActivity.checkLoginTo(getActivity())) {
                    Intent intent = new Intent(getActivity(), CouponActivity.class);
                    intent.putExtra("hide", 1);
                    getActivity().startActivity(intent);
                }

            }
        }));
        list.add(new Setting(R.drawable.icon_favorite, R.string.setting_item_collection, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginActivity.checkLoginTo(getActivity())) {
                    Intent intent = new Intent(getActivity(), CollectionActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        }));
        list.add(new Setting(R.drawable.icon_address, R.string.setting_item_addresss, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginActivity.checkLoginTo(getActivity())) {
                    Intent intent = new Intent(getActivity(), AddressActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        }));
        list.add(new Setting(R.drawable.icon_cache, R.string.setting_item_clear, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the app's internal cache directory and, only when external storage is
                // mounted, the external one as well.
                try {
                    deleteDir(getActivity().getCacheDir());
                    if (Environment.getExternalStorageState().
                            equals(Environment.MEDIA_MOUNTED)) {
                        deleteDir(getActivity().getExternalCacheDir());
                    }
                } catch (Exception e) {
                }
                Toast.makeText(getActivity(), "清除缓存成功", Toast.LENGTH_LONG).show();
            }
        }));
        list.add(new Setting(R.drawable.icon_mail, R.string.setting_item_contact, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact and FAQ rows take their title from their own string resource and
                // their URL from index 1 of a Constant array; the service row takes both from
                // WEB_SERVICE, the title at index 0 and the URL at index 1.
                WebViewActivity.Start(getActivity(), getContext().getResources().
                        getString(R.string.setting_item_contact), Constant.WEB_ABOUT[1]);
            }
        }));
        list.add(new Setting(R.drawable.icon_comment, R.string.setting_item_question, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.Start(getActivity(), getContext().getResources().
                        getString(R.string.setting_item_question), Constant.WEB_FAQ[1]);
            }
        }));
        list.add(new Setting(R.drawable.icon_fuwu, R.string.setting_item_fuwu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.Start(getActivity(), Constant.WEB_SERVICE[0], Constant.WEB_SERVICE[1]);
            }
        }));
        // The header is inserted at index 0 after the fixed rows, which shifts them down; the list
        // ends with 11 rows when logged in and 10 otherwise.
        if (LoginActivity.checkLogin(getActivity())) {
            MemberInfo memberInfo = DaaoApplication.getInstance(getActivity()).getMemberInfo();
            // The logged-in header uses the cached MemberInfo nickname and avatar and passes null
            // for the nickname listener, unlike the logged-out header.
            list.add(0, new Setting(memberInfo.getNickname(), memberInfo.getUserheader(), onShoppingCartClickListener, onHeaderClickListener, null));
            list.add(new Setting(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginout();
                }
            }));
            // The cart count comes from the member info when logged in and is reset to 0
            // otherwise.
            adapter.set_shopping_cart_item_count(memberInfo.getShopping_cart_item_count());
        } else {

            list.add(0, new Setting(getResources().getString(R.string.click_to_login), "", onShoppingCartClickListener, onHeaderClickListener, onNickNameClickListenter));
            adapter.set_shopping_cart_item_count(0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * These listener fields are initialized during construction, so they are already set by the
     * time init calls initList.
     */
    private View.OnClickListener onShoppingCartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only posts ShowCartEvent; showing the cart is left to whoever subscribes to it.
            RxBus.getInstance().post(new ShowCartEvent());
        }
    };

    private View.OnClickListener onHeaderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When logged in, a tap on the header offers logout behind a confirm dialog; otherwise
            // it opens the login screen.
            if (LoginActivity.checkLogin(getActivity())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示").
                        setMessage("您确定要退出登录吗?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loginout();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            } else {
                LoginActivity.start(getActivity());
            }
        }
    };

    private View.OnClickListener onNickNameClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LoginActivity.start(getActivity());
        }
    };

    /**
     * Deletes depth-first because File.delete removes only empty directories: for cache/a/b.txt it
     * deletes b.txt, then a, then cache itself. It returns false at the first child that fails,
     * and a plain file skips the loop and is deleted directly.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Called from the logout row and from the header's confirm dialog; the UI updates happen in
     * onComplete on the main thread, after the Realm write.
     */
    private void loginout() {
        // The write runs on an io thread and opens and closes its own default Realm there, since a
        // Realm instance is tied to the thread that opened it.
        mPresenter.getDisposables().add(Observable.create(new ObservableOnSubscribe<RemeberUser>() {
            @Override
            public void subscribe(ObservableEmitter<RemeberUser> e) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                RemeberUser user = realm.where(RemeberUser.class).findFirst();
                // Only the auto-login flag of the first stored RemeberUser changes; the record
                // itself is kept.
                user.setAutoLogin(false);
                realm.commitTransaction();
                realm.close();
                e.onNext(user);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<RemeberUser>() {
            @Override
            public void onNext(RemeberUser remeberUser) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Member info is cleared before UserLoginEvent is posted, so the initList that
                // event triggers runs after the clear; RefreshCartCount(0) then sets the cart
                // count to zero.
                DaaoApplication.setNew_coupon_enable(true);
                DaaoApplication.getInstance(getActivity()).setMemberInfo(null);
                RxBus.getInstance().post(new UserLoginEvent());
                RxBus.getInstance().post(new RefreshCartCount(0));
            }
        }));
    }

    @Override
    protected int setView() {
        return R.layout.fragment_me;
    }
}
