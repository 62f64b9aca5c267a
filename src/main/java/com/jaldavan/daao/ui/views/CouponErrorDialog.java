/*
 * Shows the coupon messages in a dialog, one per line, with a button that closes it; a tap outside
 * closes it too.
 */
package com.jaldavan.daao.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jaldavan.daao.R;

import java.util.List;

/**
 * 优惠券不可用的原因，每条一行。
 */
public class CouponErrorDialog extends Dialog {

    public CouponErrorDialog(List<String> tips, Context context) {
        super(context, R.style.MyDialogStyle);
        // Must come before setContentView, because Android rejects feature requests once the
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_coupon_error);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_coupon_error_tips)).setText(TextUtils.join("\n", tips));
        findViewById(R.id.btn_coupon_error_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
