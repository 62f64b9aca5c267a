/*
 * Builds a share sheet for a coupon invite page and sends it through ShareSDK to the Wechat or
 * WechatMoments platform. onCreate builds the page URL from the logged-in member and sets a
 * default title and text. initConfig then replaces the title, text and image from the first stored
 * Config row. share packs url, title, content and image into one webpage share, and paListener
 * closes the activity on any reported outcome. Cancel, and any touch that no child consumes, also
 * close it; disposables ties the config load to the activity's life.
 */
package com.jaldavan.daao.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Config;
import com.jaldavan.daao.model.entities.MemberInfo;
import com.jaldavan.daao.util.SchedulersCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.realm.Realm;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class CouponShareActivity extends AppCompatActivity {


    /**
     * Holds the config load and is disposed in onDestroy, so its subscription is cut once the
     * activity is gone.
     */
    protected CompositeDisposable
            disposables = new CompositeDisposable();

    MemberInfo user;
    /**
     * title and content get defaults in onCreate and are overwritten by initConfig. image stays
     * empty unless the config names an icon, and an empty image shares no picture.
     */
    protected String
            title,
            content,
            image = "";

    protected String
            url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        // MATCH_PARENT in both directions, so the window fills the screen and touches on the
        // dimmed area reach this activity.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // user is dereferenced straight away, so a member must already be stored when this
        // activity starts.
        user = DaaoApplication.getInstance(this).getMemberInfo();
        // Member fields are URL-encoded, so a nickname containing '&', '#' or spaces stays one
        // query value.
        url = "http://www.couponhub.example/couponActivity_app.php?uid="+user.getUser_id()+"&nickname="+Uri.encode(user.getNickname())+"&avatar="+Uri.encode(user.getUserheader());
        title = "快来领取优惠券";
        content = "见者有份，不要错过 -"+getString(R.string.app_name);
        initConfig();
    }

    @OnClick({R.id.share_weixinquan,
            R.id.share_weixin,
            R.id.share_cancel,
            R.id.main_content})
    public void onClick(View view) {
        // main_content is bound to this method but matches no case, so a click on it does nothing
        // here.
        switch (view.getId()){
            case R.id.share_cancel:
                finish();
                break;
            case R.id.share_weixin:
                share(R.id.share_weixin);
                break;
            case R.id.share_weixinquan:
                share(R.id.share_weixinquan);
                break;
        }
    }


    /**
     * Uses its own Realm instance, opened and closed inside subscribe, because a Realm instance
     * belongs to the thread that opened it. The #nickname# placeholder in the share title is
     * replaced with the member's nickname. Example: "Gift from #nickname#" with nickname X becomes
     * "Gift from X". The observer ignores every event, so a failure part way leaves title, image
     * and content as far as they got.
     */
    protected void initConfig() {
        disposables.add(Observable
                .create(new ObservableOnSubscribe<Config>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Config> e) throws Exception {
                        Realm realm = Realm.getDefaultInstance();
                        Config config = realm.where(Config.class).findFirst();
                        title = config.getC_share_title();
                        title = StringUtils.replace(title,"#nickname#",user.getNickname());
                        // An empty icon keeps the current image. "#avatar#" uses the member's
                        // avatar, but only when that is non-empty. Any other value is used as the
                        // image URL itself.
                        if(StringUtils.isNotEmpty(config.getC_share_icon())){
                            if(config.getC_share_icon().equals("#avatar#")){
                                if(StringUtils.isNotEmpty(user.getUserheader())){
                                    image = user.getUserheader();
                                }
                            }else {
                                image = config.getC_share_icon();
                            }
                        }
                        content = config.getC_share_content();
                        realm.close();
                        // The emitted empty Config only signals that the work is done; the results
                        // are already in the fields above.
                        e.onNext(new Config());
                        e.onComplete();
                    }
                }).compose(SchedulersCompat.<Config>applyIoSchedulers())
                .subscribeWith(new DisposableObserver<Config>() {
                    @Override
                    public void onNext(Config config) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * Any touch not consumed by a child view closes the sheet, so tapping outside the buttons acts
     * like Cancel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * which is the id of the tapped button, and an id matching neither case shares nothing. The
     * same url serves as both title link and page link, and SHARE_WEBPAGE sends it as a webpage
     * share.
     */
    private void share(int which){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitleUrl(url);
        sp.setUrl(url);
        sp.setTitle(title);
        sp.setText(content);
        if (StringUtils.isNotEmpty(image)) {
            sp.setImageUrl(image);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform;
        switch (which) {
            case R.id.share_weixin:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(paListener);
                platform.share(sp);
                break;
            case R.id.share_weixinquan:
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(paListener);
                platform.share(sp);
                break;
        }
    }
    /**
     * Error, completion and cancel all call finish, so the sheet closes whichever way the platform
     * reports back.
     */
    PlatformActionListener paListener = new PlatformActionListener() {
        public void onError(Platform platform, int action, Throwable throwable) {
            finish();
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            finish();
        }

        public void onCancel(Platform platform, int action) {
            finish();
        }
    };
}
