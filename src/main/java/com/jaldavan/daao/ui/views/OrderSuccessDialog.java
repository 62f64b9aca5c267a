/*
 * Tells the user how much cash back sharing the order earns. A tap on the share button goes to the
 * caller's onShare function together with this dialog, so the caller decides what sharing does.
 */
package com.jaldavan.daao.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jaldavan.daao.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 下单成功：显示分享可得的返现金额，分享按钮交给调用者处理。
 */
public class OrderSuccessDialog extends Dialog {

    public OrderSuccessDialog(String returnPrice, final Function1<OrderSuccessDialog, Unit> onShare, Context context) {
        super(context, R.style.MyDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order_success);
        ((TextView) findViewById(R.id.tv_order_success_price)).setText("分享给好友，即可获得$" + returnPrice + "返现");
        findViewById(R.id.btn_order_success_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog isn't dismissed here; onShare receives it so it can dismiss it
                // itself.
                onShare.invoke(OrderSuccessDialog.this);
            }
        });
    }
}
