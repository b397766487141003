// Stand-in for ShareSDK's WeChat friends platform (cn.sharesdk.wechat.friends.Wechat), which no
// Maven registry serves. Written from its caller (pay/PayActivity). Nothing here can reach
// WeChat: without the WeChat client a share fails as the real platform's does, and with it the
// share still fails, since this build carries no ShareSDK.
package cn.sharesdk.wechat.friends;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    protected Throwable doShare(ShareParams params) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new WechatClientNotExistException();
        }
        return new IllegalStateException("ShareSDK is not part of this build");
    }
}
