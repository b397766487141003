/*
 * Checks the tap debouncing in CartUtil.isFastClick by moving Robolectric's paused main-looper
 * clock forward between calls, so each call sees an exact gap in milliseconds.
 */
package com.sysanor.pcwsupplier.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CartUtilTest {

    /**
     * Advances the main looper's virtual clock, running any task that falls due in that span; this
     * is the only time that passes in the test.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void repeatsWithinHalfASecondOfTheLastAcceptedTapAreFast() {
        wait(1000);
        assertFalse(CartUtil.isFastClick());
        wait(300);
        assertTrue(CartUtil.isFastClick());
        // Still measured from the accepted tap, not from the refused one.
        wait(250);
        assertFalse(CartUtil.isFastClick());
        wait(499);
        // The accepted taps come at 1000 and 1550; 1550 + 499 = 2049 is still fast.
        assertTrue(CartUtil.isFastClick());
        wait(1);
        // At 2050 exactly 500 ms have passed, so a gap of 500 counts as slow.
        assertFalse(CartUtil.isFastClick());
    }
}
