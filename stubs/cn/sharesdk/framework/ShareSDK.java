// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK), which no Maven registry
// serves. Written from its caller (pay/PayActivity): it knows one platform, WeChat friends.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    /** The platform of that name, or null for a platform this stand-in does not know. */
    public static Platform getPlatform(String name) {
        if (appContext == null) {
            throw new IllegalStateException("ShareSDK.initSDK must be called first");
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat(appContext);
        }
        return null;
    }
}
