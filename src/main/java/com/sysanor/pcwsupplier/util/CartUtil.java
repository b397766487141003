package com.sysanor.pcwsupplier.util;

import android.os.SystemClock;

/** Guards tap handlers against quick repeated taps that would open a screen or dialog twice. */
public class CartUtil {
    private static final long MIN_INTERVAL = 500;

    /**
     * Starting one interval back makes the first call return false even when the clock reads under
     * 500 ms.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * True when called again less than 500 ms after the last call that returned false; such a
     * call does not move that time on. A clock that went back counts as no recent tap.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClickTime;
        // A negative gap, as when the clock restarts, counts as no recent tap.
        if (gap >= 0 && gap < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
