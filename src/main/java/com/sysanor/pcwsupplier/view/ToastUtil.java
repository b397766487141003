/*
 * Shows short toasts through the application context from MyApp, so callers need no activity.
 */
package com.sysanor.pcwsupplier.view;

import android.widget.Toast;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.api.ApiError;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(MyApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(ApiError error) {
        // The error's toString() is the text shown.
        show(error.toString());
    }
}
