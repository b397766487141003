/*
 * Small static helpers for the app version, network state, dp-to-pixel sizes, screen width, the
 * keyboard, the dialer and the clipboard. Most get the context they need from MyApp.getInstance(),
 * while hideSoftInput and callPhone use the view or context passed in.
 */
package com.sysanor.pcwsupplier.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class AppInfo {

    public static String getVersion() {
        try {
            MyApp app = MyApp.getInstance();
            // Reads the versionName of this app's own package; the empty string is returned only
            // when the package manager cannot find it.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which counts as not connected;
        // a network that is still connecting also gives false.
        return info != null && info.isConnected();
    }

    public static float dpToPx(float dp) {
        // Scales by the display density, so at density 2.0, 16 dp gives 32.0 px; the result is not
        // rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                MyApp.getInstance().getResources().getDisplayMetrics());
    }

    /** The screen's width in pixels. */
    public static int screenWidth() {
        return MyApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /** Hides the soft keyboard of the window the view is in. */
    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens the dialer with the number filled in; the user places the call there. */
    public static void callPhone(Context context, String phone) {
        // A null number dials an empty "tel:" uri; spaces around the number are trimmed first.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone.trim())));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("无法拨打电话");
        }
    }

    /** Puts the text on the clipboard as plain text. */
    public static void copyToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) MyApp.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever was on the clipboard, using a clip with no label.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
