/*
 * Drives the user tab, the profile screens and the account settings under Robolectric, and checks
 * both what the screens show and what the server holds afterwards. Each test starts either from
 * login() or with no session and opens screens with open(). started() reads back the intent a
 * screen launched, and that intent is then either opened as the next screen or handed back to the
 * caller through receiveResult, so each hop between screens is checked. Server state is read
 * through PcwApi calls wrapped in a Capture, whose await() waits for the callback. The user saved
 * in MyApp is the session shared by the screens and these calls, as the stale-token case shows.
 */
package com.sysanor.pcwsupplier.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** The user tab, the profile screens and the account settings. */
public class UserScreensTest extends ServerTest {

    /** The screen the activity started last, checked to be of the given class. */
    private static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so two calls in a row check two different
        // launches, and a screen that started nothing fails here on the null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // The class name is compared as a string because the intent only carries a ComponentName,
        // not the Class.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The user tab of the main screen, selected through its radio group. */
    private static View userTab(MainActivity main) throws InterruptedException {
        // The tab's fragment is found by type and not by tag, so it works whatever tag the main
        // screen gives it.
        click(main.findViewById(R.id.main_tab_user));
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof UserFragment)
                tab = fragment.getView();
        assertNotNull(tab);
        // isShown also fails if a parent is hidden, which proves that the radio click really
        // switched tabs.
        assertTrue(tab.isShown());
        return tab;
    }

    /** Keeps a session with the given token, as a login would. */
    private static void keepSession(String token) {
        // Only the token is set; every other User field stays at its default, so this replaces
        // whatever profile the login saved.
        MyApp.getInstance().saveUser(JSON.parseObject("{\"token\":\"" + token + "\"}", User.class));
    }

    /**
     * The profile as the server now stores it, read with a fresh getUserInfo call under the
     * current session's token.
     */
    private static User serverUser() throws InterruptedException {
        Capture<User> info = new Capture<User>() {
        };
        PcwApi.getUserInfo(info);
        return info.await().data;
    }

    @Test
    public void userTabShowsTheUserAndTheAccount() throws Exception {
        login();
        MainActivity main = open(MainActivity.class, null);
        View tab = userTab(main);
        // The balance arrives asynchronously after the tab opens, so the test waits for it before
        // reading the other fields, which the same load fills.
        waitUntil(() -> text(tab, R.id.attention_count).equals("¥5494.60"));
        assertEquals("张经理", text(tab, R.id.user_name));
        assertEquals("8", text(tab, R.id.caller_count));
        assertEquals(View.GONE, tab.findViewById(R.id.login).getVisibility());

        click(tab.findViewById(R.id.account_layout));
        // The withdrawal screen gets the balance as a double extra, so 5494.60 shown becomes
        // 5494.6, and the 0 delta demands an exact match.
        assertEquals(5494.6, started(main, WithdrawalActivity.class).getDoubleExtra("total", 0), 0);
        click(tab.findViewById(R.id.layout));
        // The same PersonalCenterActivity is opened with type 1 here and in editTheProfile.
        assertEquals(1, started(main, PersonalCenterActivity.class).getIntExtra("type", 0));
        click(tab.findViewById(R.id.income));
        started(main, InComeManageActivity.class);
        click(tab.findViewById(R.id.order_layout));
        RadioGroup tabs = main.findViewById(R.id.menu_bottom);
        // The order row does not start a screen; it checks the order radio button, which hides the
        // user tab.
        assertEquals(R.id.main_tab_order, tabs.getCheckedRadioButtonId());
        assertFalse(tab.isShown());
    }

    @Test
    public void userTabWithoutAValidSessionSendsToLogin() throws Exception {
        // Logged out: the login prompt shows, and the refused account call opens the login screen.
        MainActivity main = open(MainActivity.class, null);
        View tab = userTab(main);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.layout_head).getVisibility());
        // peek leaves the intent in the queue, so the wait does not consume it; the queue is then
        // cleared so that started() below sees only the launch caused by the layout click.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                && LoginActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        shadowOf(main).clearNextStartedActivities();
        click(tab.findViewById(R.id.layout));
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());

        // A session the server no longer knows is cleared on the tab's account call.
        login();
        // After a real login the saved token is replaced with one the server never issued, so the
        // tab's account call gets refused.
        keepSession("stale");
        MainActivity again = open(MainActivity.class, null);
        userTab(again);
        // Being logged out is the sign that the refusal cleared the session; only after that is
        // the login screen expected.
        waitUntil(() -> !MyApp.getInstance().isLoggedIn());
        started(again, LoginActivity.class);
    }

    @Test
    public void editTheProfile() throws Exception {
        login();
        PersonalCenterActivity center = open(PersonalCenterActivity.class,
                new Intent().putExtra("type", 1));
        // The title shows the company name as the server holds it before the edit.
        assertEquals("示例建材商行", text(center.getWindow().getDecorView(), R.id.title));
        click(center.rightButton);
        // The edit intent is kept so that its result can later be delivered back to this same
        // center screen.
        Intent edit = started(center, PersonalCompleteActivity.class);

        PersonalCompleteActivity complete = open(PersonalCompleteActivity.class, edit);
        assertEquals("张经理", text(complete.getWindow().getDecorView(), R.id.modifycontact));
        type(complete, R.id.modifyname, "新建材商行");
        type(complete, R.id.modifyqq, "20002");
        ((Spinner) complete.findViewById(R.id.modifymodel)).setSelection(1);
        // Resetting first means the toast checked below can only come from this save.
        ShadowToast.reset();
        click(complete.rightTextView);
        waitUntil(complete::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK is what lets the caller refresh; it is checked only once the screen is
        // finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());

        User saved = serverUser();
        assertEquals("新建材商行", saved.getCompanyname());
        assertEquals("20002", saved.getQq());
        assertEquals("现结及货到付款", saved.getPcyCompanyCashType());
        // The contact name was not edited and must survive the save unchanged.
        assertEquals("张经理", saved.getName());
        // Handing back the result is what makes the center screen reload; before this its title
        // still shows the old name.
        shadowOf(center).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("新建材商行", text(center.getWindow().getDecorView(), R.id.title));
        assertEquals("现结及货到付款", text(center.getWindow().getDecorView(), R.id.txtcash));
    }

    @Test
    public void changeThePhotoFromTheAlbum() throws Exception {
        login();
        PersonalCompleteActivity complete = open(PersonalCompleteActivity.class, null);
        click(complete.findViewById(R.id.photo_layout));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.from_photo));
        // Choosing the album closes the sheet before the picker starts.
        assertFalse(sheet.isShowing());
        Intent pick = shadowOf(complete).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // This stands in for the album returning a picked image as a content uri.
        shadowOf(complete).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The picked uri leads straight into a crop request, with no user action in between.
        Intent crop = shadowOf(complete).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop app writes the square image into the output uri, a file of the app's cache.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes where the app's crop output points: under the cache's photo folder, with
        // the same last path segment as EXTRA_OUTPUT.
        File file = new File(new File(complete.getCacheDir(), "photo"), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        // The crop result carries no data; the app is expected to read the image from the file
        // written above.
        shadowOf(complete).receiveResult(crop, Activity.RESULT_OK, null);

        click(complete.rightTextView);
        waitUntil(complete::isFinishing);
        String img = serverUser().getImg();
        // The saved session is updated with the new image address too, not only the server.
        assertEquals(img, MyApp.getInstance().getCurrentUser().getImg());
        try (InputStream in = new URL(img).openStream()) {
            // The server serves back exactly the bytes the crop wrote, so the upload kept them
            // unchanged.
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void profileNeedsCompanyAndContact() throws Exception {
        login();
        PersonalCompleteActivity complete = open(PersonalCompleteActivity.class, null);
        type(complete, R.id.modifyname, "");
        click(complete.rightTextView);
        // The company name is checked first; with both fields blank, only the company toast would
        // show.
        assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
        type(complete, R.id.modifyname, "示例建材商行");
        type(complete, R.id.modifycontact, "");
        click(complete.rightTextView);
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused save may close the screen.
        assertFalse(complete.isFinishing());
    }

    @Test
    public void logOutFromTheAccountSettings() throws Exception {
        login();
        MainActivity main = open(MainActivity.class, null);
        View tab = userTab(main);
        click(tab.findViewById(R.id.accounts));
        Intent settings = started(main, AccountManageActivity.class);

        // Back from the settings is a plain return: the tab stays and reloads the account.
        AccountManageActivity back = open(AccountManageActivity.class, settings);
        click(back.leftButton);
        // A plain back returns type 1, which the tab treats as "reload".
        assertEquals(1, shadowOf(back).getResultIntent().getIntExtra("type", 0));
        Capture<String> takeOut = new Capture<String>() {
        };
        // The balance is lowered on the server directly, so the reload has something to show:
        // 5494.60 minus 100 gives 5394.60.
        PcwApi.withdraw("100", "张经理", true, "中国银行", "6222020200012345678", PASSWORD, takeOut);
        takeOut.await();
        // The settings screen's own result intent is handed to the main screen, so the tab reacts
        // to exactly what the settings screen returned.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, shadowOf(back).getResultIntent());
        waitUntil(() -> text(tab, R.id.attention_count).equals("¥5394.60"));
        assertFalse(main.isFinishing());

        click(tab.findViewById(R.id.accounts));
        settings = started(main, AccountManageActivity.class);
        AccountManageActivity manage = open(AccountManageActivity.class, settings);
        // The token is read before logout, because logging out clears the saved user.
        String token = MyApp.getInstance().getCurrentUser().getToken();
        click(manage.findViewById(R.id.re_close));
        waitUntil(manage::isFinishing);
        // Logout both finishes the settings screen and starts login, and the local session is
        // gone.
        Intent toLogin = started(manage, LoginActivity.class);
        assertFalse(MyApp.getInstance().isLoggedIn());
        // The login screen keeps the phone for the next login
        assertEquals(PHONE, text(open(LoginActivity.class, toLogin), R.id.username));
        Intent result = shadowOf(manage).getResultIntent();
        // Type 2 is the logout result, in contrast to the type 1 of a plain back.
        assertEquals(2, result.getIntExtra("type", 0));

        // The server has dropped the session too.
        keepSession(token);
        Capture<User> info = new Capture<User>() {
        };
        PcwApi.getUserInfo(info);
        assertEquals(403, info.await().error.getCode());

        // The tab closes the main screen on a logout's result.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, result);
        // The main screen finishes on a type 2 result, while the type 1 result above left it open.
        assertTrue(main.isFinishing());
    }

    @Test
    public void clearTheCacheAndSendFeedback() throws Exception {
        login();
        AccountManageActivity manage = open(AccountManageActivity.class, null);
        click(manage.findViewById(R.id.clear_cache));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cache clearing happens only after the confirm dialog's ok button.
        click(confirm.findViewById(R.id.ok));
        assertEquals("清除成功!", ShadowToast.getTextOfLatestToast());

        click(manage.findViewById(R.id.feedback));
        FeedbackActivity feedback = open(FeedbackActivity.class, started(manage, FeedbackActivity.class));
        // Content of spaces only is refused like empty content, so the check trims the text.
        type(feedback, R.id.feedback_content, "  ");
        click(feedback.findViewById(R.id.commit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_content, "希望增加导出订单");
        type(feedback, R.id.feedback_contact, PHONE);
        click(feedback.findViewById(R.id.commit));
        // A valid submit closes the feedback screen, and only then does the thanks toast show.
        waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
