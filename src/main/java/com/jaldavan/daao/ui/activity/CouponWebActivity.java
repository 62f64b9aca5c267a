/*
 * Shows the coupon invite page for the logged-in member in a web view under a fixed header. show
 * builds the page URL from the member's id, nickname and avatar and swaps in the header and web
 * view fragments. It does this only when LoginActivity.checkLoginTo passes. loaded records a
 * successful load, so onRestart retries show only until one has happened.
 */
package com.jaldavan.daao.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.MemberInfo;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.fragment.WebViewFragment;

public class CouponWebActivity extends AppCompatActivity {

    /**
     * Becomes true after the first load and is never reset, so later restarts keep the page
     * already shown.
     */
    boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_web);

        show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A start whose login check failed loads nothing, so the load is tried again each time the
        // activity comes back.
        if(!loaded){
            show();
        }
    }

    protected void show() {
        if(LoginActivity.checkLoginTo(this)){

            MemberInfo memberInfo = DaaoApplication.getInstance(this).getMemberInfo();

            StringBuffer url = new StringBuffer();
            url.append("https://api.shopnet.example/couponInvite_app.php");
            url.append("?t=12345");
            // Member values are URL-encoded, just like the share URL.
            url.append("&user_id="+memberInfo.getUser_id());
            url.append("&nickname="+Uri.encode(memberInfo.getNickname()));
            url.append("&avatar="+Uri.encode(memberInfo.getUserheader()));

            // commitAllowingStateLoss lets the swap go through even if the activity's state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_header, HeaderFragment.getInstance("领取优惠券")).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_webview, WebViewFragment.getInstance(url.toString())).commitAllowingStateLoss();
            loaded = true;
        }
    }
}
