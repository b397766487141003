/*
 * Turns the shop-share data from the server into a WeChat mini-program message and sends it
 * through the fragment's wxApi. StoreFragment.shareToWechat starts this request only when the
 * WeChat client is installed. Errors follow the same pattern as the other callbacks: a 403 logs
 * out and opens login, and anything else becomes a toast.
 */
package com.sysanor.pcwsupplier.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.bean.Share;
import com.sysanor.pcwsupplier.pay.util.BitmapUtil;
import com.sysanor.pcwsupplier.view.ToastUtil;

class ShareCallback extends ApiCallback<Share> {
    final StoreFragment fragment;

    ShareCallback(StoreFragment storeFragment) {
        this.fragment = storeFragment;
    }

    @Override
    public Object getTag() {
        return this.fragment.getLifecycleKey();
    }

    @Override
    public void onError(ApiError apiError) {
        if (apiError.getCode() == 403) {
            MyApp.getInstance().logout();
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), LoginActivity.class));
            return;
        }
        ToastUtil.show(apiError);
    }

    @Override
    public void onSuccess(Share share) {
        WXMiniProgramObject mp = new WXMiniProgramObject();
        mp.webpageUrl = share.getUrl();
        mp.userName = share.getUserName();
        mp.path = share.getPath();
        WXMediaMessage msg = new WXMediaMessage(mp);
        msg.title = share.getTitle();
        msg.description = share.getDesc();
        // The thumbnail is the app logo, decoded and then scaled to 60 by 60 with filtering. The
        // full-size bitmap is recycled right after scaling because only the scaled copy is used
        // afterwards.
        Bitmap logo = BitmapFactory.decodeResource(this.fragment.getActivity().getResources(), R.mipmap.logo);
        Bitmap thumb = Bitmap.createScaledBitmap(logo, 60, 60, true);
        logo.recycle();
        msg.thumbData = BitmapUtil.toByteArray(thumb, true);
        msg.mediaObject = mp;
        SendMessageToWX.Req wxReq = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds, so at 12345 ms it
        // would be "webpage12345".
        wxReq.transaction = this.fragment.buildTransaction("webpage");
        wxReq.message = msg;
        // WXSceneSession sends the message to a chat session.
        wxReq.scene = SendMessageToWX.Req.WXSceneSession;
        this.fragment.wxApi.sendReq(wxReq);
    }
}
