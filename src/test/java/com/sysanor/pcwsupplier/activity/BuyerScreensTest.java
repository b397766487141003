/*
 * Exercises buyer-side screens. Addresses are added, edited, selected, deleted, retried after a
 * failed load and refused on bad input. Friend requests are accepted, ignored, sent and looked up
 * by phone number. The tests also cover the customer manager, a supplier's store with its cart,
 * and the discount a supplier sets for a customer. The package-level static helpers here are
 * shared with BuyerPurchasesTest. The helpers that read server state go through ApiClient or
 * PcwApi with a Capture and use the current session, so what they return depends on which account
 * was logged in last.
 */
package com.sysanor.pcwsupplier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.adapter.LoadMoreAdapter;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.Address;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.dialog.AddressPickerDialog;
import com.sysanor.pcwsupplier.util.CartManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The buyer-side screens of another version: addresses, friends, a supplier's store and discount. */
public class BuyerScreensTest extends ServerTest {
    /**
     * Seeded accounts: a buyer, and a user that the tests send friend requests to or get them
     * from.
     */
    private static final String BUYER = "13900000011";
    private static final String ZHOU = "13700000021";

    /**
     * An explicit intent for a screen, to which tests add the extras a caller would send.
     */
    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static String toastAfter(Runnable action) throws InterruptedException {
        // Reset first so that only a toast raised by the action ends the wait below.
        ShadowToast.reset();
        action.run();
        // Actions that call the server show their toast only after the answer, so this idles the
        // looper until the toast appears or ten seconds pass.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the latest confirm dialog with its positive button. */
    static void confirm() {
        // Fails unless the latest dialog is a support AlertDialog that is still showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // click idles the looper before and after, so the positive button's handler has run on
        // return.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The list's data adapter, under its header and swipe-menu wrappers. */
    @SuppressWarnings("unchecked")
    static <T> LoadMoreAdapter<T> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with header views (such as the address hint) wraps its adapter; unwrapping gives
        // the LoadMoreAdapter, whose getDataCount counts data rows only.
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        // The cast is unchecked; T is whatever the caller expects the rows to hold.
        return (LoadMoreAdapter<T>) adapter;
    }

    /** The row at the adapter position (header rows included): the shown one, else a new one. */
    static View row(ListView list, int position) {
        // Idling first lets pending layout and data changes reach the list.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // A row that isn't laid out is built fresh from the outer adapter. Positions therefore
        // count headers: with one header, the second address is at position 2.
        return row != null ? row : list.getAdapter().getView(position, null, list);
    }

    /** What the list's empty layout says, once it says something. */
    static String emptyMessage(ListView list) throws InterruptedException {
        View parent = list, empty = null;
        while (empty == null) {
            // The empty layout sits beside the list rather than inside it, so each ancestor's
            // subtree is searched in turn, from the nearest ancestor outward.
            parent = (View) parent.getParent();
            empty = parent.findViewById(R.id.error_layout);
        }
        View layout = empty;
        // The message is the error layout's second child.
        TextView message = (TextView) ((ViewGroup) layout).getChildAt(1);
        // Text may be set while the layout is still hidden, so the wait is for both the layout and
        // the message to be visible.
        waitUntil(() -> layout.getVisibility() == View.VISIBLE && message.getVisibility() == View.VISIBLE);
        return message.getText().toString();
    }

    static Intent next(Activity activity, Class<?> screen) {
        // Takes the intent off the queue, so a later call sees the following one. Nothing started,
        // or a different screen, fails the test.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static List<Address> addresses() throws InterruptedException {
        Capture<List<Address>> list = new Capture<List<Address>>() {
        };
        // The address list of the session that is current.
        ApiClient.getAddressList(list);
        return list.await().data;
    }

    static Customer customer(String mobile) throws InterruptedException {
        Capture<List<Customer>> list = new Capture<List<Customer>>() {
        };
        PcwApi.listCustomers(list);
        // Linear search by mobile; null means no customer with that number, which the friend tests
        // use to tell accepted requests from ignored ones.
        for (Customer customer : list.await().data) {
            if (mobile.equals(customer.getMobile()))
                return customer;
        }
        return null;
    }

    static List<User> newFriends() throws InterruptedException {
        Capture<List<User>> list = new Capture<List<User>>() {
        };
        // The pending friend requests of the session that is current.
        ApiClient.getNewFriends(list);
        return list.await().data;
    }

    // ---- addresses

    /** Opens the region picker once its areas are in, turns the city wheel `city` items on, confirms. */
    private static void pickRegion(Activity form, int city) throws InterruptedException {
        click(form.findViewById(R.id.area_layout1));
        // The picker opens only once its areas have arrived, so the wait is for it to be both
        // created and showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AddressPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // A city of 0 confirms the wheels as they open, without turning them.
        if (city != 0)
            tapWheel(picker.findViewById(R.id.loopview2), city);
        click(picker.findViewById(R.id.confirm));
        // Confirming must close the picker.
        assertFalse(picker.isShowing());
    }

    /** Taps the wheel item that stands `items` below the middle line, and lets it turn there. */
    private static void tapWheel(View wheel, int items) {
        shadowOf(Looper.getMainLooper()).idle();
        // Each item's height is taken as twice 20sp in pixels. If 20sp is 30px, an item is 60px,
        // and items = 1 taps 60px below the middle.
        float itemHeight = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                wheel.getResources().getDisplayMetrics());
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + items * itemHeight;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50ms apart, make a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The 500ms idle lets the wheel finish turning to the tapped item before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void addAnAddressInThePickedRegion() throws Exception {
        loginAs(BUYER);
        AddressAddActivity form = open(AddressAddActivity.class, null);
        type(form, R.id.receiver, "王五");
        type(form, R.id.mobile, "13900000099");
        type(form, R.id.address, "深南大道1号");
        // Turning the city wheel one item also changes the district, and select_city shows
        // province, city and district run together.
        pickRegion(form, 1);
        assertEquals("广东省深圳市福田区", text(form, R.id.select_city));

        click(form.findViewById(R.id.ok));
        waitUntil(form::isFinishing);
        // The form finishes with RESULT_OK once the server accepts the address.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The seed gives the buyer two addresses, so the new one is third.
        Address added = addresses().get(2);
        assertEquals("王五", added.getName());
        assertEquals("深南大道1号", added.getAddress());
        assertEquals("深圳市", added.getCity());
        assertEquals(440304, added.getAreaId());
    }

    @Test
    public void editAnAddressWithoutRegionFromTheList() throws Exception {
        loginAs(BUYER);
        AddressManageActivity manage = open(AddressManageActivity.class, null);
        ListView list = manage.findViewById(R.id.listview);
        waitUntil(() -> rows(list).getDataCount() == 2);
        // The second address has no region: a hint header stands above the rows
        assertEquals(1, list.getHeaderViewsCount());
        click(row(list, 2).findViewById(R.id.edit));

        Intent edit = next(manage, AddressAddActivity.class);
        AddressAddActivity form = open(AddressAddActivity.class, edit);
        assertEquals("编辑地址", text(form, R.id.action_title));
        assertEquals("佛山市禅城区季华路 工地仓库", text(form, R.id.address));
        // Confirming the default region gives the address an area, which it lacked.
        pickRegion(form, 0);
        type(form, R.id.address, "季华路 工地仓库");
        click(form.findViewById(R.id.ok));
        waitUntil(form::isFinishing);

        // Passing RESULT_OK back to the list makes it reload; the hint header goes away once no
        // address lacks a region.
        shadowOf(manage).receiveResult(edit, Activity.RESULT_OK, null);
        waitUntil(() -> list.getHeaderViewsCount() == 0);
        Address edited = addresses().get(1);
        // The edit keeps the id and updates the address in place rather than adding a new one.
        assertEquals(2, edited.getId());
        assertEquals("季华路 工地仓库", edited.getAddress());
        assertEquals(440106, edited.getAreaId());
    }

    @Test
    public void selectAnAddressAndDeleteAnother() throws Exception {
        loginAs(BUYER);
        Address chosen = addresses().get(0);
        // In select mode the caller passes the chosen address, which the list marks as chosen.
        Intent select = intent(AddressManageActivity.class).putExtra("isSelectAddress", true)
                .putExtra("address", chosen);
        AddressManageActivity manage = open(AddressManageActivity.class, select);
        ListView list = manage.findViewById(R.id.listview);
        waitUntil(() -> rows(list).getDataCount() == 2);
        // Position 1 is the first address, because the hint header takes position 0.
        assertEquals("已选择", text(row(list, 1), R.id.check_address));

        // One without a region can't be chosen
        ShadowToast.reset();
        // tapRow waits out the tap debouncer first; a region-less address is refused with a toast
        // and the screen stays open.
        tapRow(list, 2);
        assertEquals("因地址功能更新,请重新编辑后使用!", ShadowToast.getTextOfLatestToast());
        assertFalse(manage.isFinishing());

        // Deleting asks first; confirm answers the dialog.
        click(row(list, 2).findViewById(R.id.delete));
        confirm();
        waitUntil(() -> rows(list).getDataCount() == 1);
        // The deleted address was the region-less one, so the hint header goes with it.
        assertEquals(0, list.getHeaderViewsCount());
        assertEquals(1, addresses().size());
        // The chosen address is still there: the caller keeps it
        Address kept = (Address) shadowOf(manage).getResultIntent().getSerializableExtra("data");
        assertEquals(chosen.getId(), kept.getId());
        assertEquals("已选择", text(row(list, 0), R.id.check_address));

        tapRow(list, 0);
        // Tapping a usable address in select mode finishes with it as the result.
        assertTrue(manage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        Address tapped = (Address) shadowOf(manage).getResultIntent().getSerializableExtra("data");
        assertEquals(1, tapped.getId());
    }

    @Test
    public void addressScreensLoadAgainAfterAFailure() throws Exception {
        // No one is logged in yet, so the list load fails and the error layout offers a retry.
        AddressManageActivity manage = open(AddressManageActivity.class, null);
        ListView list = manage.findViewById(R.id.listview);
        assertEquals("加载失败，点击重试", emptyMessage(list));
        AddressAddActivity form = open(AddressAddActivity.class, null);
        ShadowToast.reset();
        // The region click also needs the server, so it only shows a toast and no picker.
        click(form.findViewById(R.id.area_layout1));
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AddressPickerDialog);

        loginAs(BUYER);
        // After logging in, tapping the error layout loads the list again.
        click(manage.findViewById(R.id.error_layout));
        waitUntil(() -> rows(list).getDataCount() == 2);
        // The picker now opens with its first region selected.
        pickRegion(form, 0);
        assertEquals("广东省广州市天河区", text(form, R.id.select_city));
    }

    @Test
    public void addressFormRefusalsAndUnchangedEdit() throws Exception {
        loginAs(BUYER);
        AddressAddActivity form = open(AddressAddActivity.class, null);
        // The checks run in order: receiver, then mobile format, then region; each refusal stops
        // before the next.
        assertEquals("收货人不可为空", toastAfter(() -> click(form.findViewById(R.id.ok))));
        type(form, R.id.receiver, "王五");
        type(form, R.id.mobile, "1390000");
        type(form, R.id.address, "深南大道1号");
        assertEquals("手机号码不规范", toastAfter(() -> click(form.findViewById(R.id.ok))));
        type(form, R.id.mobile, "13900000099");
        assertEquals("请选择所在地区", toastAfter(() -> click(form.findViewById(R.id.ok))));
        assertFalse(form.isFinishing());
        // None of the refusals reached the server, so the buyer still has two addresses.
        assertEquals(2, addresses().size());

        // An edit that changes nothing closes without asking the server
        Address first = addresses().get(0);
        AddressAddActivity edit = open(AddressAddActivity.class, intent(AddressAddActivity.class).putExtra("data", first));
        assertEquals("广东省广州市天河区", text(edit, R.id.select_city));
        click(edit.findViewById(R.id.ok));
        // Finishing is checked right after the click, with no wait, because an unchanged edit
        // closes at once.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    // ---- friends

    @Test
    public void acceptAFriendRequest() throws Exception {
        login();
        NewFriendsActivity friends = open(NewFriendsActivity.class, null);
        ListView list = friends.findViewById(R.id.listview);
        // The seed holds one pending request for the supplier.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("周伟", text(row, R.id.title));
        assertEquals("恒达装饰工程有限公司", text(row, R.id.typename));

        click(row.findViewById(R.id.accept));
        // Accepting asks first; the toast follows the server's answer.
        assertEquals("添加成功", toastAfter(BuyerScreensTest::confirm));
        waitUntil(() -> list.getAdapter().getCount() == 0);
        // Accepting makes the requester one of the supplier's customers.
        assertNotNull(customer(ZHOU));
    }

    @Test
    public void ignoreAFriendRequestFromItsSwipeMenu() throws Exception {
        login();
        NewFriendsActivity friends = open(NewFriendsActivity.class, null);
        ListView list = friends.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // The row's swipe menu stands beside its content; its one item is "忽略"
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(list, 0)).getChildAt(1);
        assertEquals("忽略", ((TextView) menu.getChildAt(0)).getText().toString());
        // A direct performClick, without the click helper's idling; toastAfter then waits for the
        // answer.
        menu.getChildAt(0).performClick();
        assertEquals("忽略成功", toastAfter(BuyerScreensTest::confirm));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, newFriends().size());
        // Ignoring leaves no pending request and adds no customer.
        assertNull(customer(ZHOU));
    }

    private static void searchPhone(NewFriendsActivity screen, String phone) {
        EditText field = screen.findViewById(R.id.edno);
        field.setText(phone);
        // Firing the IME search action runs the lookup without any button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void sendAFriendRequestToAFoundUser() throws Exception {
        login();
        // The "add" extra set to 1 opens the screen in add-friend mode, with its own title.
        NewFriendsActivity add = open(NewFriendsActivity.class, intent(NewFriendsActivity.class).putExtra("add", 1));
        assertEquals("添加好友", text(add, R.id.action_title));
        searchPhone(add, ZHOU);
        // The lookup answer starts the user's detail screen.
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);

        AddFriendsDetailActivity detail = open(AddFriendsDetailActivity.class, next(add, AddFriendsDetailActivity.class));
        assertEquals("周伟", text(detail, R.id.txtname));
        assertEquals("恒达装饰工程有限公司", text(detail, R.id.title));
        assertEquals("装修公司", text(detail, R.id.typename));
        assertEquals(View.GONE, detail.findViewById(R.id.layoutqq).getVisibility());
        assertEquals("添加朋友", text(detail, R.id.close));
        // Sending the request closes the detail screen.
        assertEquals("发送成功,等待好友同意", toastAfter(() -> click(detail.findViewById(R.id.close))));
        assertTrue(detail.isFinishing());

        // Seen from ZHOU's session, the request now waits, from the seeded supplier.
        loginAs(ZHOU);
        assertEquals("张经理", newFriends().get(0).getName());
    }

    @Test
    public void phoneSearchOpensTheScreenForWhatTheNumberIs() throws Exception {
        login();
        NewFriendsActivity add = open(NewFriendsActivity.class, intent(NewFriendsActivity.class).putExtra("add", 1));
        // An empty number and the user's own number are refused before any lookup.
        assertEquals("手机号不能为空", toastAfter(() -> searchPhone(add, "")));
        assertEquals("不能填写自己的手机号", toastAfter(() -> searchPhone(add, PHONE)));

        // An account that is already a customer: its relation
        searchPhone(add, BUYER);
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(1, next(add, CustomerInformationAcitvity.class).getIntExtra("id", 0));
        // A customer without an account
        searchPhone(add, "13900000012");
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        String customer = next(add, CustomerDetailActivity.class).getStringExtra("data");
        assertEquals("王芳", JSON.parseObject(customer, Customer.class).getName());
        // A number nobody has: add it as a customer
        searchPhone(add, "13600000000");
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent addCustomer = next(add, AddCustomerActivity.class);
        // The add-customer form gets type 2 and the searched number.
        assertEquals(2, addCustomer.getIntExtra("type", 0));
        assertEquals("13600000000", addCustomer.getStringExtra("phone"));

        // A contact picked from the phone book that can't be read
        click(add.findViewById(R.id.tv_addphone));
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // Before any contacts provider is registered, the returned contact can't be read, and a
        // toast asks for another pick.
        assertEquals("选取联系人有误，请重新选择", toastAfter(() -> shadowOf(add).receiveResult(pick,
                Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/9")))));

        // A contact with two numbers: only the last one is looked up
        Robolectric.setupContentProvider(TwoNumbers.class, ContactsContract.AUTHORITY);
        click(add.findViewById(R.id.tv_addphone));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        // The number is written with spaces in the phone book and shows in the field without them.
        assertEquals("13900000012", text(add, R.id.edno));
        next(add, CustomerDetailActivity.class);
        // A further server round trip and an idle give a second lookup time to answer; none starts
        // another screen.
        addresses();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /** The phone book's 孙丽 with a second number, that of the customer 王芳. */
    public static class TwoNumbers extends com.sysanor.pcwsupplier.fragment.CustomerTest.Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The parent's cursor is extended: for phone queries a second number is added after
            // its rows, so it comes last.
            MatrixCursor cursor = (MatrixCursor) super.query(uri, projection, selection, args, order);
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString()))
                cursor.addRow(new Object[]{"139 0000 0012"});
            return cursor;
        }
    }

    @Test
    public void friendRequestRefusedBetweenTwoBuyers() throws Exception {
        loginAs(BUYER);
        // ZHOU, as the lookup by phone finds the account, goes to the screen as JSON in "user", as
        // a caller sends it.
        User zhou = JSON.parseObject(JSON.toJSONString(newUser(ZHOU)), User.class);
        AddFriendsDetailActivity detail = open(AddFriendsDetailActivity.class,
                intent(AddFriendsDetailActivity.class).putExtra("user", JSON.toJSONString(zhou)));
        // A buyer adding another buyer is refused with a toast, and the screen stays open.
        assertEquals("只能添加供应商或客户为好友", toastAfter(() -> click(detail.findViewById(R.id.close))));
        assertFalse(detail.isFinishing());
    }

    private static User newUser(String phone) throws InterruptedException {
        Capture<User> found = new Capture<User>() {
        };
        // Looks the account up by phone with the current session.
        ApiClient.findUserByPhone(phone, found);
        return found.await().data;
    }

    @Test
    public void customerManagerListsCustomersAndOpensAddFriend() throws Exception {
        login();
        CustomerManagerActivity manager = open(CustomerManagerActivity.class, null);
        // The supplier sees the supplier/customer switch in place of the plain title.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.group).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.title).getVisibility());
        ListView list = manager.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
        // Both switch buttons are clicked to run their handlers; nothing is checked after them.
        click(manager.findViewById(R.id.supplier));
        click(manager.findViewById(R.id.customer));
        click(manager.findViewById(R.id.right_button));
        // The right button opens the friends screen in add mode.
        assertEquals(1, next(manager, NewFriendsActivity.class).getIntExtra("add", 0));

        loginAs(BUYER);
        CustomerManagerActivity buyers = open(CustomerManagerActivity.class, null);
        // A buyer sees the plain title and no switch.
        assertEquals(View.GONE, buyers.findViewById(R.id.group).getVisibility());
        assertEquals(View.VISIBLE, buyers.findViewById(R.id.title).getVisibility());
    }

    // ---- a supplier's store, a customer's discount

    @Test
    public void supplierSetsACustomersDiscount() throws Exception {
        login();
        CustomerInformationAcitvity info = open(CustomerInformationAcitvity.class,
                intent(CustomerInformationAcitvity.class).putExtra("id", 1));
        // The title shows the customer's name once the data is in.
        waitUntil(() -> text(info, R.id.title).equals("李建国"));
        assertEquals("95", text(info, R.id.discount));
        // The supplier sees the discount row and orders, not a store.
        assertEquals(View.GONE, info.findViewById(R.id.store).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.orderdetail).getVisibility());

        click(info.findViewById(R.id.layoutdiscount));
        Intent set = next(info, DiscountActivity.class);
        DiscountActivity discount = open(DiscountActivity.class, set);
        // The discount screen opens with the current value filled in.
        assertEquals("95", text(discount, R.id.ed_discount));
        type(discount, R.id.ed_discount, "85");
        assertEquals("修改成功", toastAfter(() -> click(discount.findViewById(R.id.right_txt))));
        assertTrue(discount.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(discount).getResultCode());
        // "85" typed on the screen is stored on the server as the rate 0.85.
        assertEquals(0.85, customer(BUYER).getRate(), 1e-9);

        // Passing RESULT_OK back makes the info screen load again and show the new value.
        shadowOf(info).receiveResult(set, Activity.RESULT_OK, null);
        waitUntil(() -> text(info, R.id.discount).equals("85"));
    }

    @Test
    public void discountRefusals() throws Exception {
        login();
        DiscountActivity discount = open(DiscountActivity.class,
                intent(DiscountActivity.class).putExtra("id", 1).putExtra("discount", "95"));
        View done = discount.findViewById(R.id.right_txt);
        type(discount, R.id.ed_discount, "");
        // Each refusal keeps the screen open: an empty field, text that isn't a number, a negative
        // value, then a value past the range.
        assertEquals("折扣不能空", toastAfter(() -> click(done)));
        type(discount, R.id.ed_discount, "八五");
        assertEquals("请输入有效的折扣", toastAfter(() -> click(done)));
        type(discount, R.id.ed_discount, "-5");
        assertEquals("折扣不能小于0", toastAfter(() -> click(done)));
        type(discount, R.id.ed_discount, "120");
        assertEquals("折扣需在0到10折之间", toastAfter(() -> click(done)));
        assertFalse(discount.isFinishing());
        // No refused value reached the server, so the rate stays 0.95.
        assertEquals(0.95, customer(BUYER).getRate(), 1e-9);
    }

    @Test
    public void buyerBrowsesTheSuppliersStoreIntoTheCart() throws Exception {
        loginAs(BUYER);
        CustomerInformationAcitvity info = open(CustomerInformationAcitvity.class,
                intent(CustomerInformationAcitvity.class).putExtra("id", 1));
        // Seen from the buyer, customer 1 is the supplier; the title shows the supplier's name.
        waitUntil(() -> text(info, R.id.title).equals("张经理"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.store).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.purchasedetail).getVisibility());
        // The buyer sees a store and purchases but no discount row.
        assertEquals(View.GONE, info.findViewById(R.id.layoutdiscount).getVisibility());

        click(info.findViewById(R.id.img));
        PersonalCenterActivity profile = open(PersonalCenterActivity.class, next(info, PersonalCenterActivity.class));
        assertEquals("张经理", text(profile, R.id.txtname));
        assertEquals("瓷砖 卫浴 五金", text(profile, R.id.txttype));

        click(info.findViewById(R.id.store));
        CustomerStoreActivity store = open(CustomerStoreActivity.class, next(info, CustomerStoreActivity.class));
        assertEquals("示例建材商行", text(store, R.id.action_title));
        ListView left = store.findViewById(R.id.listleft), right = store.findViewById(R.id.listright);
        // The store shows three brands on the left and the first brand's two goods on the right.
        waitUntil(() -> left.getAdapter().getCount() == 3 && right.getAdapter().getCount() == 2);
        assertEquals("金石瓷砖", text(row(left, 0), R.id.txt_leftname));
        assertTrue(text(row(right, 0), R.id.desc).startsWith("仿古砖"));

        tapRow(left, 1);
        // Tapping another brand loads its goods into the right list.
        waitUntil(() -> right.getAdapter().getCount() == 2 && text(row(right, 0), R.id.desc).startsWith("单把手面盆龙头"));
        tapRow(right, 0);
        // Tapping a good opens a dialog once its data is in; the wait is for its add button.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.add_cat) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.add_cat));
        // Adding puts the good in the shared CartManager and updates the count on the screen.
        assertEquals(1, CartManager.getInstance().getProducts().size());
        assertEquals("1", text(store, R.id.cart_count));
        click(store.findViewById(R.id.right_button));
        // The cart button opens the cart screen.
        next(store, ShoppingCartActivity.class);
    }

    @Test
    public void customerInformationOpensOrdersAndPurchasesAndAsksBeforeLeavingACart() throws Exception {
        login();
        CustomerInformationAcitvity info = open(CustomerInformationAcitvity.class,
                intent(CustomerInformationAcitvity.class).putExtra("id", 1));
        waitUntil(() -> text(info, R.id.title).equals("李建国"));
        click(info.findViewById(R.id.orderdetail));
        // The supplier's orders row opens that customer's orders.
        assertEquals(1, next(info, CustomerOrderDetailActivity.class).getIntExtra("suppliers_id", 0));

        loginAs(BUYER);
        CustomerInformationAcitvity supplier = open(CustomerInformationAcitvity.class,
                intent(CustomerInformationAcitvity.class).putExtra("id", 1));
        waitUntil(() -> text(supplier, R.id.title).equals("张经理"));
        click(supplier.findViewById(R.id.purchasedetail));
        // The buyer's purchases row opens the purchases from that supplier.
        assertEquals(1, next(supplier, CustomerPurchaseDetailActivity.class).getIntExtra("suppliers_id", 0));

        // Leaving with goods in the cart asks first, and empties the cart
        CartManager.getInstance().getProducts().add(new com.sysanor.pcwsupplier.bean.Product());
        // With a product in the cart, going back only asks; the screen stays open until the dialog
        // is answered.
        click(supplier.findViewById(R.id.left_button));
        assertFalse(supplier.isFinishing());
        confirm();
        assertTrue(supplier.isFinishing());
        // Confirming closes the screen and empties the cart.
        assertEquals(0, CartManager.getInstance().getProducts().size());
    }
}
