package com.sysanor.pcwsupplier.api;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.util.LogUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;

public class ApiClient {
    private static RequestQueue queue;

    static RequestQueue getQueue() {
        if (ApiClient.queue == null) {
            // Session cookies are kept by a process-wide cookie manager
            CookieManager cm = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cm);
            ApiClient.queue = Volley.newRequestQueue(MyApp.getInstance());
        }
        return ApiClient.queue;
    }

    public static void cancel(Object tag) {
        ApiClient.getQueue().cancelAll(tag);
    }

    public static <T> void post(String url, Map<String, Object> params,
                                final ApiCallback<T> callback) {
        if (params == null)
            params = new HashMap<String, Object>();
        LogUtils.log("request" + params.keySet().toString());
        final Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.putAll(params);
        ApiRequest postRequest = new ApiRequest(Request.Method.POST, url,
                callback) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("version", AppInfo.getVersion());
                headerParams.put("device", "android");
                if (!TextUtils.isEmpty(MyApp.getInstance().getCurrentUser().getToken()))
                    headerParams.put("authorization",
                            "b2b " + MyApp.getInstance().getCurrentUser().getToken());
                return headerParams;
            }

            @Override
            protected Map<String, Object> getRequestParams() {
                return requestParams;
            }

        };
        postRequest.setTag(callback.getTag());
        postRequest.setRetryPolicy(new DefaultRetryPolicy(3000,
                callback.getRetryCount(), 1.0f));
        ApiClient.getQueue().add(postRequest);
    }
}
