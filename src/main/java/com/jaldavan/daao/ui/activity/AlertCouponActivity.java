/*
 * Shows a full-screen coupon popup with two buttons. Every way it closes goes through finish(),
 * including the back key, whose default handling calls finish(). Because of that, HideCouponEvent
 * is posted exactly once per popup however it ends.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.daao.R;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.HideCouponEvent;

/**
 * 优惠券弹窗：点领取（需登录）进入领取优惠券页面；关闭后通知主页不再弹出。
 */
public class AlertCouponActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_coupon);
        // Stretches the window to fill the screen, so the translucent layout covers the whole
        // display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViewById(R.id.alert_coupon_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the check returns false and the popup stays
                // open.
                if (LoginActivity.checkLoginTo(AlertCouponActivity.this)) {
                    startActivity(new Intent(AlertCouponActivity.this, CouponWebActivity.class));
                    // Finishing right after the coupon page starts means returning from that page
                    // does not show the popup again.
                    finish();
                }
            }
        });
        findViewById(R.id.alert_coupon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posting in finish() rather than in onDestroy sends the event as soon as the popup is
     * dismissed, whichever path dismissed it.
     */
    @Override
    public void finish() {
        //不再提示优惠券
        RxBus.getInstance().post(new HideCouponEvent());
        super.finish();
    }
}
