/*
 * Runs once after WelcomeActivity's delay, setting timerFinished before fetchUser so the later
 * navigateNext call sees it.
 */
package com.sysanor.pcwsupplier.activity;

import java.util.TimerTask;

class WelcomeTimerTask extends TimerTask {

    final WelcomeActivity activity;

    WelcomeTimerTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timerFinished = true;
        activity.fetchUser();
    }
}
