// Stands in for the Alipay SDK (com.alipay.sdk): a plain stand-in; no Alipay app or service is
// here, so a payment is not made: pay() answers "cancelled" (6001) unless a test's own call set
// the next payment paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean nextPaid;
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK (call it off the main thread); answers resultStatus={..};result={..};memo={..}. */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        if (nextPaid) {
            nextPaid = false;
            return "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}";
        }
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }

    /** For tests: the next pay() call succeeds (9000). */
    public static void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    /** For tests: the order string of the last pay() call, or null. */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }
}
