/*
 * Writes debug messages to logcat under a single tag.
 */
package com.sysanor.pcwsupplier.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "pcwsupplier";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
