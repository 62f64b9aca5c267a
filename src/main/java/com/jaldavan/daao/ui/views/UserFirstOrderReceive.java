/*
 * Builds a titleless dialog from a layout, shows the reward text, and closes only when the close
 * icon is tapped.
 */
package com.jaldavan.daao.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jaldavan.daao.R;

/**
 * 首单优惠券领取成功，只能用自己的关闭按钮关闭。
 */
public class UserFirstOrderReceive extends Dialog {

    public UserFirstOrderReceive(Activity activity, String reward) {
        super(activity, R.style.MyDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_first_order_receive);
        // Disables the back key and touches outside the dialog, so the dismiss call in the click
        // listener below is the only exit.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_first_order_reward)).setText(reward);
        findViewById(R.id.iv_first_order_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
