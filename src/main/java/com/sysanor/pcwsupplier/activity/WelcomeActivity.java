/*
 * Splash screen that routes the user. If the app is already logged in, it goes straight to
 * MainActivity. Otherwise a 2000 ms timer starts, WelcomeTimerTask sets timerFinished and calls
 * fetchUser, and WelcomeUserCallback saves the user and calls navigateNext. The two flags are
 * written directly by those helper classes.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;

import java.util.Timer;

public class WelcomeActivity extends BaseActivity {

    boolean userLoaded = false;
    boolean timerFinished = false;
    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (MyApp.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // The timer fires once after 2000 ms on its own background thread, not on the UI
            // thread; its thread ends when this screen is destroyed.
            timer = new Timer();
            timer.schedule(new WelcomeTimerTask(this), 2000L);
        }
    }

    @Override
    protected void onDestroy() {
        // timer is only created in the not-logged-in branch, so it is null when the screen
        // forwarded straight to MainActivity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    public void fetchUser() {
        PcwApi.getUserInfo(new WelcomeUserCallback(this));
    }

    /**
     * With both flags set it opens MainActivity. With only timerFinished set it cancels requests
     * tagged with this screen's lifecycle key and opens LoginActivity. With neither flag set it
     * does nothing.
     */
    public void navigateNext() {
        if (userLoaded && timerFinished) {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        } else if (timerFinished) {
            ApiClient.cancel(getLifecycleKey());
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
        }
    }
}
