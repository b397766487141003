package com.sysanor.pcwsupplier.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sysanor.pcwsupplier.view.ToastUtil;

/**
 * Hands text to other apps.
 */
public class ShareUtil {

    /** Offers the text to the apps that can share plain text, in the system chooser. */
    public static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // The chooser is always shown, titled "分享到", even when a default app is set.
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (ActivityNotFoundException e) {
            // With no app that takes plain text, the user gets a toast instead of a crash.
            ToastUtil.show("没有可以分享的应用");
        }
    }
}
