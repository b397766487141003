/*
 * Handles the splash screen's user request, tagged with the activity's lifecycle key and given a
 * retry count of zero. Success saves the user, sets userLoaded and calls navigateNext. Any error
 * opens LoginActivity and finishes the splash, logging out first on code 403.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.bean.User;

class WelcomeUserCallback extends ApiCallback<User> {

    final WelcomeActivity activity;

    WelcomeUserCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getTag() {
        return activity.getLifecycleKey();
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public void onError(ApiError error) {
        if (error.getCode() == 403) {
            MyApp.getInstance().logout();
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    public void onSuccess(User user) {
        MyApp.getInstance().saveUser(user);
        activity.userLoaded = true;
        activity.navigateNext();
    }
}
