/*
 * Wraps the PayPal SDK as a singleton. startPayPalService starts the SDK service with the shared
 * configuration. doPayPalPay then opens the SDK payment screen for a whole-order amount. The
 * caller must forward the screen's onActivityResult to confirmPayResult, which maps the result
 * code onto one DoResult callback. stopPayPalService stops the service when the caller no longer
 * needs it.
 */
package com.jaldavan.daao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jaldavan.daao.model.entities.ShoppingCart;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * PayPal 支付：启动/停止 PayPalService，发起付款，并把付款页的结果转给 DoResult。
 */
public class PayPalHelper {

    /**
     * startActivityForResult 用的请求码；confirmPayResult 只处理这个请求码的结果。
     */
    public static final int REQUEST_CODE_PAYMENT = 0x5050;

    /**
     * The service start and every payment intent send this one configuration, so both always use
     * the same environment and client id.
     */
    private static final PayPalConfiguration config = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
            .clientId("YOUR_PAYPAL_CLIENT_ID");

    private static PayPalHelper instance;

    /**
     * Created on the first call. The method is synchronized, so two concurrent first calls still
     * produce a single instance.
     */
    public static synchronized PayPalHelper getInstance() {
        if (instance == null) {
            instance = new PayPalHelper();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private PayPalHelper() {
    }

    /**
     * Call this before doPayPalPay. It passes the same config that the payment intent carries.
     */
    public void startPayPalService(Context context) {
        Intent intent = new Intent(context, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        context.startService(intent);
    }

    public void stopPayPalService(Context context) {
        context.stopService(new Intent(context, PayPalService.class));
    }

    /**
     * total 已含运费并减去优惠券，所以整单按 total 以澳元收款（两位小数）；不逐项列出商品和运费，
     * 因为减去优惠券后的金额与商品小计之和对不上。
     */
    public void doPayPalPay(Activity activity, List<ShoppingCart> list, String total, String shipping, String order_sn) {
        // Rounds half up to cents: "12.345" becomes 12.35 and "12" becomes 12.00. Text that is not
        // a decimal number makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal amount = new BigDecimal(total).setScale(2, RoundingMode.HALF_UP);
        // order_sn serves as both the description suffix and the invoice number, so the payment
        // can be matched to the order.
        PayPalPayment payment = new PayPalPayment(amount, "AUD", "订单 " + order_sn, PayPalPayment.PAYMENT_INTENT_SALE)
                .invoiceNumber(order_sn);
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        // The result comes back to this activity's onActivityResult under REQUEST_CODE_PAYMENT.
        // From there it has to be handed to confirmPayResult.
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * 其他请求码的结果不处理。RESULT_OK 带确认 → confirmSuccess，RESULT_OK 却没有确认（付款状态不明）
     * → confirmNetWorkError，RESULT_CANCELED → customerCanceled，RESULT_EXTRAS_INVALID →
     * invalidPaymentConfiguration。本类不发起未来付款，所以不会调用 confirmFuturePayment。
     */
    public void confirmPayResult(Context context, int requestCode, int resultCode, Intent data, DoResult doResult) {
        if (requestCode != REQUEST_CODE_PAYMENT) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // data may be null even with RESULT_OK. That case is treated the same as a result with
            // no confirmation.
            PaymentConfirmation confirm = data == null ? null
                    : data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                doResult.confirmSuccess(confirm);
            } else {
                doResult.confirmNetWorkError();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            doResult.customerCanceled();
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            doResult.invalidPaymentConfiguration();
        }
    }

    public interface DoResult {
        void confirmSuccess(PaymentConfirmation confirmation);

        void confirmFuturePayment();

        void confirmNetWorkError();

        void customerCanceled();

        void invalidPaymentConfiguration();
    }
}
