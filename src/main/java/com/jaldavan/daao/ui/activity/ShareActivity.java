/*
 * Shares one goods item to WeChat friends or Moments as a web page. onCreate builds the link,
 * title, price text and thumbnail from the Goods extra. A tap on a share button calls the static
 * share helper, and every result of the share finishes the page.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Goods;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 商品分享：分享到微信好友或朋友圈。点两个分享按钮以外的地方，或分享结束，都会关闭本页。
 */
public class ShareActivity extends AppCompatActivity {

    protected Goods goods;
    protected String
            title,
            content,
            image,
            url;

    public static void Start(Activity activity, Goods goods) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("goods", goods);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // One listener serves all four views. The switch in onClick decides what each of them
        // does.
        for (int id : new int[]{R.id.share_weixinquan, R.id.share_weixin, R.id.share_cancel, R.id.main_content}) {
            findViewById(id).setOnClickListener(this::onClick);
        }

        // Makes the dialog-like window cover the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The Goods must be in the "goods" extra, because every following line reads from it.
        goods = getIntent().getParcelableExtra("goods");
        url = "https://api.shop.example/goodsDetail_app.php?goodsId=" + goods.getGoods_id();
        title = goods.getGoods_name();
        // Uses the promotion price while the promotion runs, otherwise the shop price, followed by
        // " -" and the app name.
        content = "$" + (goods.checkIsPromote() ? goods.getPromote_price() : goods.getShop_price()) + " -" + getString(R.string.app_name);
        image = goods.getGoods_thumb();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_cancel:
                finish();
                break;
            case R.id.share_weixin:
                share(Wechat.NAME, url, title, content, image, paListener);
                break;
            case R.id.share_weixinquan:
                share(WechatMoments.NAME, url, title, content, image, paListener);
                break;
        }
    }

    /**
     * Runs only for touches that no child view consumed, so touching an empty part of the window
     * closes the page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * 以网页形式分享到给定平台；订单分享页 ShareBeforeActivity 也用它。
     */
    static void share(String platformName, String url, String title, String content, String image, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitleUrl(url);
        sp.setUrl(url);
        sp.setTitle(title);
        sp.setText(content);
        // The image URL is set only when it is non-empty, so a share without a thumbnail still
        // goes out as a link.
        if (StringUtils.isNotEmpty(image)) {
            sp.setImageUrl(image);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set on the platform object right before sharing, so only this share's
        // outcome reaches it.
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }

    /**
     * Error, completion and cancel all call finish(), so the page never stays open after a share
     * attempt returns.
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
