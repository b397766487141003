/*
 * Drives the customer list on the main screen's customer tab and on the customer manager's
 * supplier tab through Robolectric, against the server that PcwApi reaches, and compares what the
 * user sees with what the server then holds. Each test logs in, builds MainActivity or
 * CustomerManagerActivity, finds the CustomerManagerFragment and waits on its adapter before it
 * asserts anything. Helpers turn the sectioned adapter into readable rows, find a laid-out row
 * view by adapter position, tap the side bar, and read the server's own list through a Capture
 * that the test blocks on. The main field is set by openTab or by noCustomersShowsAToast, and
 * waitForStart reads it, so waitForStart works only after one of those has run.
 */
package com.sysanor.pcwsupplier.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.activity.AddCustomerActivity;
import com.sysanor.pcwsupplier.activity.CustomerDetailActivity;
import com.sysanor.pcwsupplier.activity.CustomerInformationAcitvity;
import com.sysanor.pcwsupplier.activity.CustomerManagerActivity;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.activity.MainActivity;
import com.sysanor.pcwsupplier.activity.RateSettingActivity;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.view.sort.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The customer tab of the main screen, and the customer manager's supplier tab. */
public class CustomerTest extends ServerTest {
    /**
     * Set by openTab, or directly in noCustomersShowsAToast; the started-activity checks and
     * waitForStart read from it.
     */
    private MainActivity main;

    /** Opens the main screen, picks the customer tab with its radio group and waits for the list. */
    private CustomerManagerFragment openTab() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before the tab is chosen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.menu_bottom)).check(R.id.main_tab_customer);
        // tabOf idles the main looper first, so the fragment change that the tab switch causes has
        // been committed.
        final CustomerManagerFragment tab = tabOf(main);
        // A count above 1 means at least one row past the head row at position 0, so the first
        // server answer has filled the list.
        waitUntil(() -> tab.adapter.getCount() > 1);
        // The tab loads when its view is made and again on resume: let the second answer land
        Thread.sleep(300);
        // Running the posted main-thread work applies the second answer's adapter update before
        // the caller reads any rows.
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /**
     * Looks the tab up among the attached fragments by type rather than by id, and fails the test
     * when none of them is a CustomerManagerFragment.
     */
    private static CustomerManagerFragment tabOf(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomerManagerFragment)
                return (CustomerManagerFragment) fragment;
        }
        throw new AssertionError("no customer tab");
    }

    /** The rows as the user reads them: "[X]" for a letter title, else the customer's name. */
    private static List<String> rows(CustomerManagerFragment tab) {
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the head row; for example, an adapter count of 9 gives 8 entries,
        // which are the four letters and four names of the first test.
        for (int i = 1; i < tab.adapter.getCount(); i++) {
            ContactItem<Customer> item = tab.adapter.getSectionItem(i);
            rows.add(item.isSection ? "[" + item.title + "]" : item.customer.getName());
        }
        return rows;
    }

    /**
     * Adds 1 to turn the rows index back into an adapter position. A name that is not listed gives
     * -1 + 1 = 0, which is the head row, so callers must pass a name that is shown.
     */
    private static int positionOf(CustomerManagerFragment tab, String name) {
        return rows(tab).indexOf(name) + 1;
    }

    /** The list's row at a position, laid out as shown. */
    private static View row(CustomerManagerFragment tab, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only laid-out children, so the position is offset by the first visible
        // one; a row scrolled out of view gives null.
        return tab.mListView.getChildAt(position - tab.mListView.getFirstVisiblePosition());
    }

    private static List<String> serverCustomers() throws InterruptedException {
        // The empty body makes an anonymous subclass, which keeps List<Customer> as its generic
        // superclass at run time.
        Capture<List<Customer>> list = new Capture<List<Customer>>() {
        };
        PcwApi.listCustomers(list);
        List<String> names = new ArrayList<>();
        for (Customer customer : list.await().data)
            names.add(customer.getName());
        return names;
    }

    private static void touchLetter(CustomerManagerFragment tab, String letter) {
        // A letter missing from SideBar.LETTERS gives -1, which places y above the bar.
        int index = Arrays.asList(SideBar.LETTERS).indexOf(letter);
        // Aims at the middle of the letter's slot; with a 260-pixel bar and 26 letters, index 2
        // gives y = 260 * 2.5 / 26 = 25.
        float y = tab.sideBar.getHeight() * (index + 0.5f) / SideBar.LETTERS.length;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The down and up events share x = 5 and the same y, so both land on the same letter.
            MotionEvent event = MotionEvent.obtain(0, 0, action, 5, y, 0);
            tab.sideBar.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void customersListedByPinyinWithTheSideBar() throws Exception {
        login();
        CustomerManagerFragment tab = openTab();
        // Each customer sits under a title row for its first pinyin letter, and the letters run in
        // alphabetical order.
        assertEquals("[[C], 陈志强, [L], 李建国, [W], 王芳, [Z], 赵磊]", rows(tab).toString());

        touchLetter(tab, "W");
        assertEquals(positionOf(tab, "[W]"), tab.mListView.getSelectedItemPosition());
        // No customer's pinyin starts with B, so the selection stays where the touch on W put it.
        touchLetter(tab, "B");
        assertEquals(positionOf(tab, "[W]"), tab.mListView.getSelectedItemPosition());
    }

    @Test
    public void deleteCustomerThroughItsSwipeMenu() throws Exception {
        login();
        CustomerManagerFragment tab = openTab();
        ViewGroup row = (ViewGroup) row(tab, positionOf(tab, "陈志强"));
        // Child 1 of the row holds the swipe menu, and its first button asks for confirmation
        // before the customer is deleted.
        click(((ViewGroup) row.getChildAt(1)).getChildAt(0));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The toast is polled for because the server's answer arrives asynchronously.
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[[L], 李建国, [W], 王芳, [Z], 赵磊]", rows(tab).toString());
        // Checks the server's list as well as the screen, so a row that was only hidden locally
        // would fail.
        assertFalse(serverCustomers().contains("陈志强"));
    }

    @Test
    public void rowsOpenDetailsAndOrderForTheCustomer() throws Exception {
        login();
        CustomerManagerFragment tab = openTab();
        int position = positionOf(tab, "李建国");
        // The detail screen gets the whole customer as JSON in its data extra, which is parsed
        // back here with fastjson.
        tab.mListView.performItemClick(row(tab, position), position, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("13900000011", JSON.parseObject(detail.getStringExtra("data"), Customer.class).getMobile());

        click(row(tab, position).findViewById(R.id.order_valet));
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(RateSettingActivity.class.getName(), order.getComponent().getClassName());
        // Both row buttons pass the customer id; type is 1 for the 代客下单 button and 2 for the quote
        // button.
        assertEquals(1, order.getIntExtra("customerId", 0));
        assertEquals(1, order.getIntExtra("type", 0));
        click(row(tab, position).findViewById(R.id.quote));
        Intent quote = shadowOf(main).getNextStartedActivity();
        assertEquals(1, quote.getIntExtra("customerId", 0));
        assertEquals(2, quote.getIntExtra("type", 0));
    }

    @Test
    public void addCustomerFromTheTabReloadsIt() throws Exception {
        login();
        CustomerManagerFragment tab = openTab();
        // The add form is started for a result, which is what lets the tab reload when the form
        // comes back.
        click(tab.rightImg);
        Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class, form).setup().get();
        ((TextView) add.findViewById(R.id.name)).setText("孙丽");
        ((TextView) add.findViewById(R.id.mobile)).setText("13900000015");
        click(add.findViewById(R.id.commit));
        waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Robolectric does not pass results between separately built activities, so the form's
        // result code and intent are handed to main by hand.
        shadowOf(main).receiveResult(form, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitUntil(() -> rows(tab).contains("孙丽"));
        // 孙丽 gets her own S title row, between L and W.
        assertEquals("[[C], 陈志强, [L], 李建国, [S], 孙丽, [W], 王芳, [Z], 赵磊]", rows(tab).toString());
    }

    /** The phone's contacts: one person, 孙丽, with a number written with spaces. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor;
            // A phone-number query gets one number row, and any other URI, such as the picked
            // contact, gets an id and display-name row. Selection and arguments are ignored, so
            // every query describes contact 7.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // The spaces check that the add form strips them, since the test expects
                // 13900000015.
                cursor.addRow(new Object[]{"139 0000 0015"});
            } else {
                cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                cursor.addRow(new Object[]{"7", "孙丽"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addCustomerFromThePhonesContacts() throws Exception {
        login();
        // Registering under the contacts authority sends the app's ContactsContract queries to
        // this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CustomerManagerFragment tab = openTab();
        // Position 0 is the head row, and its found_customer_layout starts the contact picker.
        click(row(tab, 0).findViewById(R.id.found_customer_layout));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked contact's URI ends in 7, which matches the _ID that the provider returns.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));

        // After reading the contact, the tab starts AddCustomerActivity with the name and number
        // filled in, and the test builds that screen from the intent.
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class, waitForStart()).setup().get();
        assertEquals("孙丽", ((TextView) add.findViewById(R.id.name)).getText().toString());
        assertEquals("13900000015", ((TextView) add.findViewById(R.id.mobile)).getText().toString());
        click(add.findViewById(R.id.commit));
        waitUntil(add::isFinishing);
        assertTrue(serverCustomers().contains("孙丽"));
    }

    @Test
    public void expiredSessionOnRefreshOpensLogin() throws Exception {
        login();
        CustomerManagerFragment tab = openTab();
        Capture<String> logout = new Capture<String>() {
        };
        // Logging out on the server makes the session stale while the app still holds it.
        PcwApi.logout(logout);
        logout.await();
        tab.onRefresh();
        Intent next = waitForStart();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(MyApp.getInstance().isLoggedIn());
        // The refresh has to end even when it fails: refreshState goes back to 0 and the spinner
        // stops.
        assertEquals(0, tab.refreshState);
        assertFalse(tab.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void noCustomersShowsAToast() throws Exception {
        Capture<User> login = new Capture<User>() {
        };
        // A different account that has no customers.
        PcwApi.login("13700000021", PASSWORD, login);
        MyApp.getInstance().saveUser(login.await().data);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.menu_bottom)).check(R.id.main_tab_customer);
        waitUntil(() -> "暂无好友".equals(ShadowToast.getTextOfLatestToast()));
        // Only the head row remains when the server returns no customers.
        assertEquals(1, tabOf(main).adapter.getCount());
    }

    /** The customer manager's 供应商 tab, as its radio button opens it. */
    private static CustomerManagerFragment supplierTab(CustomerManagerActivity manager) {
        click(manager.findViewById(R.id.supplier));
        // The supplier tab is the second fragment the manager holds once its radio button has been
        // clicked.
        return (CustomerManagerFragment) manager.getSupportFragmentManager().getFragments().get(1);
    }

    @Test
    public void supplierTabListsTheAccountsHoldingTheUserAsACustomer() throws Exception {
        loginAs("13900000011");
        CustomerManagerActivity manager = Robolectric.buildActivity(CustomerManagerActivity.class).setup().get();
        CustomerManagerFragment tab = supplierTab(manager);
        // A letter and 张经理, who can only be opened: no contacts row, actions, swipe menu or add button
        waitUntil(() -> tab.adapter.getCount() == 2);
        // Unlike the main tab, this list has no head row, so the letter is at 0 and the supplier
        // is at 1.
        assertEquals("Z", tab.adapter.getSectionItem(0).title);
        ViewGroup row = (ViewGroup) row(tab, 1);
        assertEquals("张经理", text(row, R.id.title));
        assertEquals(View.GONE, row.findViewById(R.id.order_valet).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.quote).getVisibility());
        assertEquals(0, ((ViewGroup) row.getChildAt(1)).getChildCount());
        assertEquals(View.GONE, tab.rightImg.getVisibility());

        tab.mListView.performItemClick(row, 1, 0);
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(CustomerInformationAcitvity.class.getName(), next.getComponent().getClassName());
        // The supplier's information screen is built from the intent and waits for its title to
        // load.
        CustomerInformationAcitvity supplier = Robolectric.buildActivity(CustomerInformationAcitvity.class, next).setup().get();
        waitUntil(() -> text(supplier, R.id.title).equals("张经理"));
        assertEquals(View.VISIBLE, supplier.findViewById(R.id.store).getVisibility());

        // The seeded supplier is no one's customer
        login();
        CustomerManagerActivity own = Robolectric.buildActivity(CustomerManagerActivity.class).setup().get();
        // Clearing the toasts stops an earlier 暂无好友 from satisfying the wait below.
        ShadowToast.reset();
        CustomerManagerFragment none = supplierTab(own);
        waitUntil(() -> "暂无好友".equals(ShadowToast.getTextOfLatestToast()));
        // With no head row, an empty supplier list gives 0 rather than the main tab's 1.
        assertEquals(0, none.adapter.getCount());
    }

    /**
     * Polls until main has started an activity. getNextStartedActivity removes the intent from the
     * queue, so the array keeps the one the lambda took.
     */
    private Intent waitForStart() throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }
}
