package com.sysanor.pcwsupplier.util;

import android.content.pm.PackageManager;

import com.sysanor.pcwsupplier.MyApp;

public class AppInfo {

    public static String getVersion() {
        try {
            MyApp app = MyApp.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
