/*
 * Drives SideBar with synthetic touches in Robolectric and checks two things: the listener hears
 * only changes of letter, and the attached TextView shows the current letter while touched and is
 * hidden on release.
 */
package com.sysanor.pcwsupplier.util;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sysanor.pcwsupplier.view.sort.OnLetterChangedListener;
import com.sysanor.pcwsupplier.view.sort.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    @Test
    public void reportsEachNewLetterUnderTheFinger() {
        SideBar bar = new SideBar(RuntimeEnvironment.getApplication());
        TextView shown = new TextView(RuntimeEnvironment.getApplication());
        final List<String> letters = new ArrayList<>();
        bar.setTextView(shown);
        // Records every letter the bar reports, in order.
        bar.setOnTouchingLetterChangedListener(new OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                letters.add(s);
            }
        });
        // 27 rows of 10 px: row 2 is "C", the last row "#".
        bar.layout(0, 0, 30, 270);

        // y = 25 falls in row 2, so "C" is reported and shown at once.
        touch(bar, MotionEvent.ACTION_DOWN, 25);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("C", shown.getText().toString());
        // y = 29 is still row 2, so nothing new is reported.
        touch(bar, MotionEvent.ACTION_MOVE, 29);
        // y = 265 is row 26, which is "#".
        touch(bar, MotionEvent.ACTION_MOVE, 265);
        // A y of 400 below the bar adds no letter, while the -5 above it is reported as "A".
        touch(bar, MotionEvent.ACTION_MOVE, 400);
        touch(bar, MotionEvent.ACTION_MOVE, -5);
        // Lifting the finger hides the shown letter and reports nothing further.
        touch(bar, MotionEvent.ACTION_UP, -5);

        assertEquals(Arrays.asList("C", "#", "A"), letters);
        assertEquals(View.INVISIBLE, shown.getVisibility());
    }

    private static void touch(View view, int action, float y) {
        // Builds an event with down and event times 0, x = 10 inside the 30 px width, and no meta
        // state.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool after dispatch.
        event.recycle();
    }
}
