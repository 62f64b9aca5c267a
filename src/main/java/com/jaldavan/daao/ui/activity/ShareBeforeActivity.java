/*
 * Shows the cash-back reward for sharing an order and shares the order to WeChat through
 * ShareActivity.share. onCreate reads the order extras and sets a default title and text. The
 * first stored Realm Config can then override the link, title, icon and rule text, and the
 * order_sn and uid are appended to the link last. The back key, the close button and every share
 * callback (complete, error or cancel) all end in done(), which opens the order list when
 * open_order is set and then finishes.
 */
package com.jaldavan.daao.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Config;
import com.jaldavan.daao.model.entities.MemberInfo;

import io.realm.Realm;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单分享页：把订单分享到微信领取返现澳币。open_order 为 true（结算页打开时不带此参数）时，结束后打开订单列表。
 */
public class ShareBeforeActivity extends AppCompatActivity {

    TextView tv_return_price;
    TextView tv_share_rule;

    protected String order_sn, order_amount, return_price;
    protected boolean open_order;
    /**
     * image starts empty, so the share has no icon unless Config supplies one.
     */
    protected String title, content, url, image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_before);
        tv_return_price = findViewById(R.id.tv_return_price);
        tv_share_rule = findViewById(R.id.tv_share_rule);
        // The lambda reads the fields at click time, so it gets the link as it stands after
        // onCreate has appended order_sn and uid.
        findViewById(R.id.btn_share_weixin).setOnClickListener(v -> ShareActivity.share(Wechat.NAME, url, title, content, image, paListener));
        findViewById(R.id.btn_share_close).setOnClickListener(v -> done());

        order_sn = getIntent().getStringExtra("order_sn");
        order_amount = getIntent().getStringExtra("order_amount");
        return_price = getIntent().getStringExtra("return_price");
        // Defaults to true, so only an intent that passes false skips the order list in done().
        open_order = getIntent().getBooleanExtra("open_order", true);

        MemberInfo user = DaaoApplication.getInstance(this).getMemberInfo();
        tv_return_price.setText("分享订单，免费领" + return_price + "澳币");
        title = "我在" + getString(R.string.app_name) + "下单了，快来看看";
        content = "订单金额$" + order_amount;
        url = "https://api.shop.example/orderShare_app.php";

        Realm realm = Realm.getDefaultInstance();
        Config config = realm.where(Config.class).findFirst();
        if (config != null) {
            if (StringUtils.isNotEmpty(config.getShare_url())) {
                url = config.getShare_url();
            }
            // The nickname template is used only when both the user's nickname and share_title are
            // non-empty; e.g. "#nickname# ordered" with nickname "N" gives "N ordered". Otherwise
            // share_title_noname, if set, replaces the default title.
            if (StringUtils.isNotEmpty(user.getNickname()) && StringUtils.isNotEmpty(config.getShare_title())) {
                title = StringUtils.replace(config.getShare_title(), "#nickname#", user.getNickname());
            } else if (StringUtils.isNotEmpty(config.getShare_title_noname())) {
                title = config.getShare_title_noname();
            }
            if (StringUtils.isNotEmpty(config.getShare_icon())) {
                image = config.getShare_icon();
            }
            if (StringUtils.isNotEmpty(config.getShare_rule())) {
                tv_share_rule.setText(config.getShare_rule());
            }
        }
        // Closed only after every Config getter has run, because Realm objects can't be read once
        // their instance is closed.
        realm.close();
        // The separator depends on the link: a link with no query gets "?order_sn=...&uid=...",
        // and one that already has "?" gets "&order_sn=...&uid=...".
        url += (url.contains("?") ? "&" : "?") + "order_sn=" + order_sn + "&uid=" + user.getUser_id();
    }

    @Override
    public void onBackPressed() {
        done();
    }

    /**
     * 从结算页来的，结束后打开订单列表。
     */
    protected void done() {
        if (open_order) {
            OrderActivity.start(this);
        }
        finish();
    }

    /**
     * 分享无论成功、失败或取消都结束本页。
     */
    PlatformActionListener paListener = new PlatformActionListener() {
        public void onError(Platform platform, int action, Throwable throwable) {
            // runOnUiThread is used because the share callbacks may arrive off the main thread,
            // and done() starts an activity and finishes this one.
            runOnUiThread(() -> done());
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            runOnUiThread(() -> done());
        }

        public void onCancel(Platform platform, int action) {
            runOnUiThread(() -> done());
        }
    };
}
