package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Alipay's PayTask (alipaySdk), which hands the order to the Alipay app: a billing
 * service that cannot run here, so this one answers unpaid. pay() answers resultStatus={4000}
 * (order failed) for empty order info, else resultStatus={6001} (the buyer cancelled), unless a
 * test's own call to setTestPaid let the next order through: then resultStatus={9000}, and, as the
 * payment network does, the order info's notify_url is told that its order (out_trade_no) was paid.
 */
public class PayTask {
    private static final AtomicBoolean nextPaid = new AtomicBoolean();

    public PayTask(Activity activity) {
    }

    /**
     * Test switch: the next pay() call with order info succeeds (once).
     */
    public static void setTestPaid() {
        nextPaid.set(true);
    }

    /**
     * Blocks like the real call, so it must not run on the main thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (orderInfo == null || orderInfo.isEmpty()) {
            return "resultStatus={4000};memo={订单支付失败};result={}";
        }
        if (nextPaid.getAndSet(false)) {
            notifyPaid(orderInfo);
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    /** POSTs {partner_code, order_id} to the notify_url of the order info (key="value" pairs joined by '&'). */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> info = new HashMap<>();
        Matcher pair = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(orderInfo);
        while (pair.find()) {
            info.put(pair.group(1), pair.group(2));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(info.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Alipay's notice is a signed form-encoded POST from its servers; this one is JSON
            // with two fields.
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"partner_code\":\"" + info.get("partner") + "\",\"order_id\":\"" + info.get("out_trade_no") + "\"}")
                        .getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
        } catch (IOException e) {
            System.err.println("PayTask: notify to " + info.get("notify_url") + " failed: " + e);
        }
    }
}
