/*
 * Builds a titleless dialog from a layout, fills in the tip text, and hands each click on the
 * receive button to the caller's function together with the dialog. Nothing here dismisses the
 * dialog, so the caller decides whether it closes.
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
 * 新人首单优惠券：领取按钮交给调用者处理，由调用者决定是否关闭。
 */
public class UserFirstOrderDialog extends Dialog {

    public UserFirstOrderDialog(String tip, final Function1<UserFirstOrderDialog, Unit> onReceive, Context context) {
        super(context, R.style.MyDialogStyle);
        // Android requires requestWindowFeature to be called before setContentView, so these two
        // lines cannot swap places.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_first_order);
        ((TextView) findViewById(R.id.tv_first_order_tip)).setText(tip);
        findViewById(R.id.btn_first_order_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog itself is passed so the callback can dismiss it. The Unit that comes
                // back is ignored.
                onReceive.invoke(UserFirstOrderDialog.this);
            }
        });
    }
}
