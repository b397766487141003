// Stand-in for the app's Alipay helper (pay.AlipayHelper) and the Alipay SDK behind it, which no
// Maven registry serves. Written from its caller (pay/PayActivity). It never takes money: every
// payment answers unpaid, unless a test sets the answer itself.
package com.sysanor.pcwsupplier.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AlipayHelper {
    /** Alipay's code for a failed order. */
    static final String FAILED = "4000";

    private static String testStatus;
    private static String testMessage;

    /** For tests only: the next payments answer this status and message; null restores unpaid. */
    public static void setResultForTest(String resultStatus, String errorMsg) {
        testStatus = resultStatus;
        testMessage = errorMsg;
    }

    /** Answers on the main thread, as the SDK's result is posted back there. */
    public static void pay(Activity activity, double money, String orderNo, String body,
                           final PayCallback callback) {
        final String status = testStatus != null ? testStatus : FAILED;
        final String message = testStatus != null ? testMessage : "支付宝支付暂不可用";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(status, message);
            }
        });
    }
}
