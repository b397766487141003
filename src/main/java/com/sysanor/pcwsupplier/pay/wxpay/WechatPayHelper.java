package com.sysanor.pcwsupplier.pay.wxpay;

import android.app.Activity;

import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付: asks the server for the order's WeChat payment and hands it to WeChat, whose own
 * result tells whether the order is paid.
 */
public class WechatPayHelper {

    /**
     * The callback gets the server's answer once WeChat has the payment, the server's error as it
     * is, or an error when WeChat is not installed.
     */
    public static void pay(final Activity activity, String orderNo, final ApiCallback<JSONObject> callback) {
        PcwApi.getWxpayOrder(orderNo, new ApiCallback<JSONObject>() {
            @Override
            public Object getTag() {
                // The request carries the caller's tag, not one of its own.
                return callback.getTag();
            }

            @Override
            public void onSuccess(JSONObject result) {
                JSONObject order = result.optJSONObject("data");
                String appId = order.optString("appid");
                // The app id comes from the server's answer. The WeChat API is registered with it
                // before any request is sent.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
                wxApi.registerApp(appId);
                // When WeChat is missing, the callback gets only this error, never onSuccess.
                if (!wxApi.isWXAppInstalled()) {
                    callback.onError(new ApiError("您还未安装微信客户端"));
                    return;
                }
                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = order.optString("partnerid");
                req.prepayId = order.optString("prepayid");
                req.packageValue = order.optString("package");
                req.nonceStr = order.optString("noncestr");
                req.timeStamp = order.optString("timestamp");
                req.sign = order.optString("sign");
                wxApi.sendReq(req);
                // Success here means WeChat was handed the request, not that the order is paid.
                // WeChat's own result tells that.
                callback.onSuccess(result);
            }

            @Override
            public void onError(ApiError error) {
                // Server errors reach the caller unchanged.
                callback.onError(error);
            }
        });
    }
}
