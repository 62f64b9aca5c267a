/*
 * Shows the home-screen banner carousel using only the banners already stored in the local Realm,
 * with no network call. load() reads every Banner row and copies them into a plain list. It then
 * builds one image view and one indicator point per banner, and passes the image views to the view
 * inside a BannerAdapter. Each image gets a GoodsJump listener, which opens goods details or a web
 * page depending on what the banner points to.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Banner;
import com.jaldavan.daao.ui.activity.GoodsDetailActivity;
import com.jaldavan.daao.ui.activity.WebViewActivity;
import com.jaldavan.daao.ui.adapter.BannerAdapter;
import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.IHomeView;
import com.jaldavan.daao.util.SchedulersCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<IHomeView> {

    public HomePresenter(Activity context, Fragment fragment) {
        super(context, fragment);
    }

    @Override
    public void load() {
        disposables.add(
                Observable.create(new ObservableOnSubscribe<List<Banner>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<Banner>> e) throws Exception {
                        // The list is filled with clone() results before realm.close(), because
                        // Realm-managed objects cannot be read once their Realm is closed.
                        Realm realm = Realm.getDefaultInstance();
                        RealmResults<Banner> beans = realm.where(Banner.class).findAll();
                        List<Banner> banners = new ArrayList<>();
                        for (Banner banner : beans) {
                            banners.add(banner.clone());
                        }
                        e.onNext(banners);
                        realm.close();
                    }
                }).compose(SchedulersCompat.<List<Banner>>applyIoSchedulers())
                        .subscribeWith(new DisposableObserver<List<Banner>>() {
                    @Override
                    public void onNext(List<Banner> banners) {
                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                        List<ImageView> imageviews = new ArrayList<>();
                        // One LayoutParams instance is shared by every indicator point. setMargins
                        // takes pixels, so each point gets 15 px left and right and 30 px below.
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        p.setMargins(15, 0, 15, 30);

                        for (int i = 0; i < banners.size(); i++) {
                            // Inflated with a null root, so no parent layout params are attached
                            // at this point.
                            ImageView imgv = (ImageView) layoutInflater.inflate(R.layout.item_home_banner_image, null);
                            // Glide.with(fragment) ties the image request to the fragment's
                            // lifecycle.
                            Glide.with(fragment).load(banners.get(i).getSrc()).into(imgv);
                            imgv.setOnClickListener(new GoodsJump(banners.get(i)));
                            imageviews.add(imgv);
                            ImageView pointImage = new ImageView(context);
                            pointImage.setBackgroundResource(R.drawable.shape_home_banner_point);
                            pointImage.setLayoutParams(p);
                            // Only the first point starts enabled, which marks banner 0 as
                            // current. With 3 banners the points are enabled, disabled, disabled.
                            pointImage.setEnabled(i == 0);
                            getView().addPoint(pointImage);
                        }
                        getView().setBannerAdapter(new BannerAdapter(imageviews));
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

    class GoodsJump implements View.OnClickListener {
        Banner banner;

        public GoodsJump(Banner banner) {
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {
            if (this.banner.getGoods().getGoods_id() > 0) {
                GoodsDetailActivity.Start(context, banner.getGoods());
            } else if (!this.banner.getUrl().isEmpty()){
                WebViewActivity.Start(context, "", this.banner.getUrl());
            }

        }
    }
}
