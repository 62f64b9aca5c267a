package com.alipay.sdk.app;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for Alipay's PayTask (alipaySdk), which hands the order to the Alipay app: a billing
 * service that cannot run here, so this one answers unpaid. pay() answers resultStatus={4000}
 * (order failed) for empty order info, else resultStatus={6001} (the buyer cancelled), unless a
 * test's own call to setTestPaid let the next order through: then resultStatus={9000}.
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
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
