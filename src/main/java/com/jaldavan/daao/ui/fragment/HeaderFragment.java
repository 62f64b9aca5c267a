/*
 * Header bar with a title, a back button and an optional cart icon carrying a count badge. The
 * getInstance overloads pack title, showCart and goods into arguments, onCreate reads them, and
 * onCreateView binds views and sets the title. When the cart is shown, onCreateView seeds the
 * badge from the logged-in member's cart count and keeps it current through RefreshCartCount
 * events on RxBus. onDestroyView drops that subscription. Clicks finish the host on back, or open
 * CartActivity after a login check.
 */
package com.jaldavan.daao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.RefreshCartCount;
import com.jaldavan.daao.ui.activity.CartActivity;
import com.jaldavan.daao.ui.activity.LoginActivity;
import com.jaldavan.daao.ui.views.BadgeView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class HeaderFragment extends Fragment {
    protected String title;
    protected boolean showCart;
    protected Goods goods;
    protected CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.tvHeader)
    protected TextView tvHeader;

    @BindView(R.id.header_cart_icon)
    protected ImageView header_cart_icon;

    @BindView(R.id.header_cart)
    protected LinearLayout header_cart;

    public static HeaderFragment getInstance(String title) {
        // The one-argument form hides the cart, while the form taking goods always shows it.
        return getInstance(title, false, null);
    }

    public static HeaderFragment getInstance(String title, Goods goods) {
        return getInstance(title, true, goods);
    }

    public static HeaderFragment getInstance(String title, boolean showCart, Goods goods) {
        HeaderFragment fragment = new HeaderFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("showcart", showCart);
        args.putParcelable("goods", goods);
        fragment.setArguments(args);//参数传入
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults keep title non-null and showCart false when a key is missing, and goods
            // stays null if none was stored. Without any arguments, title stays null.
            title = bundle.getString("title", "");
            showCart = bundle.getBoolean("showcart", false);
            goods = bundle.getParcelable("goods");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_header, container, false);
        ButterKnife.bind(this, view);
        tvHeader.setText(title);
        header_cart.setVisibility(showCart ? View.VISIBLE : View.GONE);

        if (showCart) {
            final BadgeView badge = new BadgeView(getActivity());
            badge.setTargetView(header_cart_icon);
            // Without a login the badge keeps its initial state until a RefreshCartCount event
            // arrives.
            if (LoginActivity.checkLogin(getActivity())) {
                badge.setBadgeCount(DaaoApplication.getInstance(getContext()).getMemberInfo()
                        .getShopping_cart_item_count());
            }

            // The subscription lives until onDestroyView; the next view adds its own.
            disposables.add(RxBus.getInstance()
                    .toObservable(RefreshCartCount.class)
                    .subscribeWith(new DisposableObserver<RefreshCartCount>() {
                        @Override
                        public void onNext(RefreshCartCount cart) {
                            // Each event overwrites the badge with its count, so the most recently
                            // posted value is what shows.
                            badge.setBadgeCount(cart.getCount());
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the badge subscription but leaves the composite usable, because a new
        // view from onCreateView adds to the same instance.
        disposables.clear();
    }

    @OnClick({R.id.header_back, R.id.header_cart})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                getActivity().finish();
                break;
            case R.id.header_cart:
                if (LoginActivity.checkLoginTo(getActivity())) {
                    Intent intent = new Intent(getActivity(), CartActivity.class);
                    startActivity(intent);
                    // The host finishes right after CartActivity starts, so going back from the
                    // cart skips this screen. When checkLoginTo returns false, nothing further
                    // happens here.
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }
}
