package com.sysanor.pcwsupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.pay.AlipayHelper;
import com.sysanor.pcwsupplier.util.CartManager;
import com.sysanor.pcwsupplier.util.CartUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.SupplierServer;

/** Runs each test against a fresh stand-in server, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * The account that login() uses. The server must hold it with this password.
     */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    protected SupplierServer server;

    /**
     * Starts the server and the state that the app keeps in static fields, which carry over from
     * whichever test ran before.
     */
    @Before
    public void startServer() throws Exception {
        server = SupplierServer.start();
        // These four reset the app's static state, so no test sees another's login, mode, cart or
        // payment result.
        MyApp.getInstance().logout();
        MyApp.goodsManageMode = 0;
        CartManager.getInstance().clear();
        AlipayHelper.setResultForTest(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Creates, starts and resumes a screen with the intent its caller sends. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Runs create, start, resume and visible on the screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Clicks through the ButterKnife binding; idling lets its debouncer take the next click. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        // Idling afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets time pass until the tap debouncer (util.CartUtil) takes a new tap; the last tap it took
     * may come from an earlier test, whose clock ran on.
     */
    protected static void waitOutTapGuard() {
        // 600 ms is past the 500 ms interval. The loop ends on a call that returns false, and that
        // call is itself recorded as the last tap.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } while (CartUtil.isFastClick());
        // Waits out that recorded tap, so the caller's next tap is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps a list row once the tap debouncer takes it. */
    protected static void tapRow(ListView list, int position) {
        waitOutTapGuard();
        shadowOf(list).performItemClick(position);
    }

    /** Idles the main looper, where responses arrive, until the condition holds. */
    protected static void waitUntil(Condition condition) throws InterruptedException {
        // The ten-second deadline is wall-clock time, not looper time.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the responses posted so far before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds())
                return;
            if (System.currentTimeMillis() > deadline)
                fail("timed out");
            // Gives background threads time to answer.
            Thread.sleep(10);
        }
    }

    protected interface Condition {
        boolean holds();
    }

    /** Records what a call answers; create it as an anonymous subclass so it knows its type. */
    protected abstract static class Capture<T> extends ApiCallback<T> {
        public T data;
        public ApiError error;
        public boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(ApiError error) {
            this.error = error;
            done = true;
        }

        @Override
        public Object getTag() {
            // Every test call carries the tag "test".
            return "test";
        }

        public Capture<T> await() throws InterruptedException {
            // Returns when either callback has run. It fails after ten seconds.
            waitUntil(() -> done);
            return this;
        }
    }

    /** Logs in as the seeded supplier and keeps the session, as the login screen does. */
    protected static User login() throws InterruptedException {
        return loginAs(PHONE);
    }

    /** Logs in as the seeded account with the phone (password 123456), as the login screen does. */
    protected static User loginAs(String phone) throws InterruptedException {
        Capture<User> login = new Capture<User>() {
        };
        PcwApi.login(phone, PASSWORD, login);
        login.await();
        // Saves whatever came back. After a login error that is null.
        MyApp.getInstance().saveUser(login.data);
        return login.data;
    }
}
