// Stand-in for the app's WeChat Pay helper (pay.wxpay.WechatPayHelper) and the payment round trip
// through WeChat behind it, which can't be had here. Written from its caller (pay/PayActivity). It
// never takes money: every payment fails, unless a test makes it pay.
package com.sysanor.pcwsupplier.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPayHelper {
    private static boolean paysForTest;

    /** For tests only: whether the next payments go through. */
    public static void setPaidForTest(boolean paid) {
        paysForTest = paid;
    }

    /**
     * Answers on the main thread. A payment that goes through answers the order and broadcasts
     * "pay_success", as WeChat's payment result does in the app.
     */
    public static void pay(final Activity activity, final String orderNo,
                           final ApiCallback<JSONObject> callback) {
        final boolean paid = paysForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    callback.onError(new ApiError(0, "微信支付暂不可用"));
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("order_sn", orderNo);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onSuccess(result);
                activity.sendBroadcast(new Intent("pay_success"));
            }
        });
    }
}
