/*
 * Walks the app the way its launcher starts it: from the welcome screen, through the login with
 * the seeded supplier, to the main screen and its three tabs. Each screen's visible text is
 * printed along the way. The screens are chained by taking the intent each activity started from
 * its shadow and building the next activity with that intent. Once the session is saved, a second
 * welcome screen is expected to go straight to the main screen and finish.
 */
package com.sysanor.pcwsupplier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as its launcher does: the welcome screen, the login with the seeded supplier, the
 * main screen and its tabs. Each screen's visible text is printed, so this is also the way to run the
 * app (see README).
 */
public class AppStartTest extends ServerTest {

    /**
     * Prints the screen's simple class name followed by every visible, non-empty text, each one
     * after " | ".
     */
    private static void print(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        System.out.println("[" + screen.getClass().getSimpleName() + "]" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // A view that isn't visible cuts off its whole subtree, so text inside a hidden parent is
        // never printed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(" | ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), text);
    }

    private static Intent next(Activity screen) throws InterruptedException {
        // The welcome and login screens start their next screen only later, so this waits before
        // taking the intent off the queue.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void welcomeLeadsThroughLoginToTheMainScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(welcome);
        Intent toLogin = next(welcome);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText(PHONE);
        ((TextView) login.findViewById(R.id.password)).setText(PASSWORD);
        print(login);
        click(login.findViewById(R.id.login));
        Intent toMain = next(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ListView brands = main.findViewById(R.id.listleft);
        // The main screen is printed only once the brand list has more than one row, which shows
        // its data has arrived.
        waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > 1);
        print(main);
        for (int tab : new int[]{R.id.main_tab_customer, R.id.main_tab_order, R.id.main_tab_user}) {
            // Tabs are clicked directly, without the click helper's idling; the sleep and the
            // always-true waitUntil then give responses time to arrive and idle the looper once.
            main.findViewById(tab).performClick();
            Thread.sleep(500);
            waitUntil(() -> true);
            print(main);
        }

        // Once logged in, the welcome screen goes straight to the main screen
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The session saved by the login above makes the new welcome screen start the main screen.
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
