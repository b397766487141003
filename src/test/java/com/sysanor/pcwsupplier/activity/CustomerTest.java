/*
 * Drives the customer screens under Robolectric against the test server and checks both what the
 * screens show and what the server stores afterwards. Each test logs in, opens an activity with an
 * Intent shaped like the one the previous screen would send, acts on its views and waits for the
 * asynchronous result. It then reads state back through PcwApi. The helpers turn views into text
 * and send clicks that end in either a finish or a toast. They also fetch a customer or its
 * special prices from the server and simulate taps and long presses on RecyclerView rows.
 * ShadowToast and ShadowDialog are static and keep only the latest toast and dialog, so the
 * helpers reset them or wait on them before reading.
 */
package com.sysanor.pcwsupplier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.dialog.RateDialog;
import com.sysanor.pcwsupplier.dialog.ShoppingCartAddDialog;
import com.sysanor.pcwsupplier.fragment.OrderManageFragment;
import com.sysanor.pcwsupplier.util.CartManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Adding, editing and showing a customer, found customers, and a customer's discount and special prices. */
public class CustomerTest extends ServerTest {

    /**
     * Casts to TextView, so it works for EditText too; any other kind of view throws
     * ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Sets the text directly through the same cast; no key events are sent, so only text-change
     * listeners react.
     */
    private static void type(View view, String text) {
        ((TextView) view).setText(text);
    }

    /** Clicks and waits for the screen to finish or for a toast. */
    private static void submit(Activity activity, View view) throws InterruptedException {
        // The reset is needed because otherwise an earlier toast would still count as the latest
        // one and end the wait at once.
        ShadowToast.reset();
        click(view);
        // The wait ends on whichever comes first: a finish on success or a toast on refusal.
        // Callers then assert which of the two happened.
        waitUntil(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    /**
     * Fetches the whole customer list and scans it for the id. It returns null when the id is
     * absent, so a caller that reads a field of a missing customer gets a NullPointerException.
     */
    private static Customer customer(int id) throws InterruptedException {
        // The empty braces make an anonymous subclass, which keeps the List<Customer> type
        // argument in its class signature at runtime.
        Capture<List<Customer>> list = new Capture<List<Customer>>() {
        };
        PcwApi.listCustomers(list);
        for (Customer customer : list.await().data) {
            if (customer.getId() == id)
                return customer;
        }
        return null;
    }

    /** The customer as the tab hands it to the next screen: JSON under "data". */
    private static Intent withCustomer(Class<?> screen, int id) throws InterruptedException {
        // Other screens receive the customer as it is currently stored on the server, not a
        // hand-built copy.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("data", JSON.toJSONString(customer(id)));
    }

    /** The customer's special prices on the server, as "goodsId:price". */
    private static List<String> specialPrices(int customerId) throws InterruptedException {
        Capture<List<Product>> goods = new Capture<List<Product>>() {
        };
        PcwApi.listCustomerGoods(customerId, goods);
        List<String> prices = new ArrayList<>();
        // Example: product 11 with out price 7 gives "11:7.0", because the price is a
        // floating-point value and prints with a decimal.
        for (Product product : goods.await().data)
            prices.add(product.getId() + ":" + product.getOutPrice());
        return prices;
    }

    private static <T extends Dialog> T shownDialog(Class<T> type) throws InterruptedException {
        // Both the type and isShowing are checked, because the latest dialog may still be an
        // earlier one of another type or one that was already dismissed.
        waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static void confirm() {
        // There is no wait here, so the latest dialog must already be a shown AlertDialog with a
        // positive button.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps a product in the right list once the list's tap guard takes it. */
    private static void tapProduct(RateSettingActivity screen, int position) {
        // Without this wait, a tap that follows another too soon would be dropped by the list.
        waitOutTapGuard();
        ListView list = screen.findViewById(R.id.listright);
        // Builds a fresh row view for the position and passes id 0, so the item listener can rely
        // only on the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Touches a row of a RecyclerView at its centre: a tap, or a press held for a long press. */
    private static void touchRow(RecyclerView list, int position, boolean longPress) {
        // Running the main looper first lets the RecyclerView lay out, so findViewByPosition
        // returns a row instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's left and top are relative to the RecyclerView, so this centre point is in the
        // coordinates that dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // With the press still down, moving the paused looper past the long-press timeout lets the
        // pending long-press callback run.
        if (longPress)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // After a long press, CANCEL is sent instead of UP, so that letting go does not also count
        // as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                longPress ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP, x, y, 0));
        // Runs any click or dialog work that the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RateListActivity openRateList(int customerId) throws InterruptedException {
        RateListActivity rates = open(RateListActivity.class, withCustomer(RateListActivity.class, customerId));
        // Waits until the customer's special prices have loaded, so every test starts with a
        // filled list.
        waitUntil(() -> rates.adapter.h().size() > 0);
        return rates;
    }

    @Test
    public void addCustomerRefusals() throws Exception {
        // Not logged in yet, so submitting must send the user to the login screen instead of
        // saving.
        AddCustomerActivity loggedOut = open(AddCustomerActivity.class, null);
        type(loggedOut, R.id.name, "孙丽");
        type(loggedOut, R.id.mobile, "13900000015");
        click(loggedOut.commit);
        waitUntil(() -> shadowOf(loggedOut).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        login();
        // Each row holds a name, a mobile number and the expected toast. The rows cover a blank
        // name, a ten-digit number, the user's own phone, the number of existing customer 2, and a
        // number that starts with 2.
        String[][] cases = {
                {" ", "13900000015", "客户姓名不可为空"},
                {"孙丽", "1390000001", "手机号码不规范"},
                {"孙丽", PHONE, "不可添加自己"},
                {"孙丽", "13900000012", "该手机号已是您的客户"},
                {"孙丽", "23900000015", "手机号码不规范"},
        };
        for (String[] c : cases) {
            // Each case uses a fresh screen, so no text is left over from the previous case.
            AddCustomerActivity add = open(AddCustomerActivity.class, null);
            type(add, R.id.name, c[0]);
            type(add, R.id.mobile, c[1]);
            submit(add, add.commit);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());
        }
    }

    @Test
    public void editCustomerFromItsDetails() throws Exception {
        login();
        CustomerDetailActivity detail = open(CustomerDetailActivity.class, withCustomer(CustomerDetailActivity.class, 2));
        // The right button starts the editor. Its intent is passed to the form unchanged, which is
        // why the form opens with the title "编辑客户" and the existing name filled in.
        click(detail.rightButton);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        AddCustomerActivity form = open(AddCustomerActivity.class, edit);
        assertEquals("编辑客户", form.titleView.getText().toString());
        assertEquals("王芳", text(form, R.id.name));
        type(form, R.id.desc, "老客户，季结");
        submit(form, form.commit);
        assertTrue(form.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Robolectric does not deliver activity results by itself, so the form's result is handed
        // back to the details screen by hand.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("老客户，季结", text(detail, R.id.desc));
        Customer saved = customer(2);
        assertEquals("老客户，季结", saved.getDesc());
        // The rate is still 0.9, so editing the description leaves the discount as it was.
        assertEquals(0.9, saved.getRate(), 0.001);
    }

    @Test
    public void customerDetailsCallAndOrders() throws Exception {
        login();
        CustomerDetailActivity detail = open(CustomerDetailActivity.class, withCustomer(CustomerDetailActivity.class, 2));
        assertEquals("13900000012", text(detail, R.id.mobile));
        click(detail.findViewById(R.id.mobile));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000012", dial.getDataString());

        click(detail.findViewById(R.id.customer_order));
        Intent orders = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, orders.getIntExtra("customerId", 0));
        CustomerOrderActivity screen = open(CustomerOrderActivity.class, orders);
        ListView list = ((OrderManageFragment) screen.getSupportFragmentManager().findFragmentById(R.id.f)).listView;
        // Item 0 is checked for null as well as the count, and the loop below also skips null
        // items.
        waitUntil(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != null);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null)
                numbers.add(((Bill) item).getOrderNo());
        }
        // Only these two bills belong to customer 2, and they are listed in this order.
        assertEquals("[P202406210005, P202406100003]", numbers.toString());

        CustomerDetailActivity none = open(CustomerDetailActivity.class, withCustomer(CustomerDetailActivity.class, 3));
        // Customer 3 has no description, so the screen shows "无".
        assertEquals("无", text(none, R.id.desc));

        // Without a customer the screen opens empty, and a call asks to go back
        CustomerDetailActivity missing = open(CustomerDetailActivity.class, null);
        // With no data extra, a tap on the number shows a load-failure toast and starts no dialer.
        click(missing.findViewById(R.id.mobile));
        assertEquals("加载客户信息失败，请返回重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void foundCustomerAddedAsCustomer() throws Exception {
        login();
        FoundCustomerActivity found = open(FoundCustomerActivity.class, null);
        ListView list = found.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != null);
        // A null convertView makes the adapter build a new row, so the bound texts can be read
        // from it.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("恒达装饰工程有限公司", ((TextView) first.findViewById(R.id.company_name)).getText().toString());
        assertEquals("描述：广州 天河 写字楼装修", ((TextView) first.findViewById(R.id.address)).getText().toString());

        // The add button starts the add screen already filled with the company name and mobile
        // number.
        click(first.findViewById(R.id.add));
        AddCustomerActivity add = open(AddCustomerActivity.class, shadowOf(found).getNextStartedActivity());
        assertEquals("恒达装饰工程有限公司", text(add, R.id.name));
        assertEquals("13700000021", text(add, R.id.mobile));
        submit(add, add.commit);
        assertTrue(add.isFinishing());
        // The saved found customer gets id 5 and a rate of 1.0, which is no discount.
        assertEquals("13700000021", customer(5).getMobile());
        assertEquals(1.0, customer(5).getRate(), 0.001);
    }

    @Test
    public void orderForCustomerOpensTheCartWithItsExtras() throws Exception {
        login();
        // Type 1 opens the goods screen in order-for-customer mode, titled "代客下单".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateSettingActivity.class)
                .putExtra("customerId", 1).putExtra("type", 1);
        RateSettingActivity screen = open(RateSettingActivity.class, intent);
        assertEquals("代客下单", screen.titleView.getText().toString());
        waitUntil(() -> screen.rightAdapter.getCount() > 0);
        assertEquals("金石瓷砖", screen.leftAdapter.getItem(0).getName());
        assertEquals(25.0, screen.rightAdapter.getItem(0).getOutPrice(), 0.001);
        // The cart button stays disabled while the cart is empty.
        assertFalse(screen.rightButton.isEnabled());

        tapProduct(screen, 0);
        ShoppingCartAddDialog dialog = shownDialog(ShoppingCartAddDialog.class);
        click(dialog.findViewById(R.id.add_cat));
        // After one add, the tip view counts one item in the cart.
        assertEquals("1", screen.tipView.getText().toString());
        click(screen.rightButton);
        Intent cart = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(1, cart.getIntExtra("customerId", 0));
        assertEquals(1, cart.getIntExtra("type", 0));

        // Leaving with goods in the cart asks first, and empties it
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        confirm();
        assertTrue(screen.isFinishing());
        assertEquals(0, CartManager.getInstance().getProducts().size());
    }

    @Test
    public void setSpecialPriceForAGoods() throws Exception {
        login();
        RateListActivity rates = openRateList(2);
        click(rates.findViewById(R.id.single_discount));
        // The settings screen is started for a result, which is passed back below so the list
        // reloads.
        Intent next = shadowOf(rates).getNextStartedActivityForResult().intent;
        assertEquals(2, next.getIntExtra("customerId", 0));
        RateSettingActivity screen = open(RateSettingActivity.class, next);
        assertEquals("设置商品折扣", screen.titleView.getText().toString());
        // In discount mode the cart button is hidden.
        assertEquals(View.GONE, screen.rightButton.getVisibility());
        waitUntil(() -> screen.rightAdapter.getCount() > 0);

        ListView brands = screen.findViewById(R.id.listleft);
        // Tapping the brand at position 2 reloads the right list. The wait ends once its first
        // product is "不锈钢合页".
        brands.performItemClick(brands.getAdapter().getView(2, null, brands), 2, 0);
        waitUntil(() -> "不锈钢合页".equals(screen.rightAdapter.getItem(0).getName()));
        tapProduct(screen, 0);
        ShoppingCartAddDialog dialog = shownDialog(ShoppingCartAddDialog.class);
        assertTrue(dialog.findViewById(R.id.money).isShown());
        assertEquals("5.85", text(dialog.findViewById(R.id.money)));
        ((RadioGroup) dialog.findViewById(R.id.group_color)).check(1);
        assertEquals("7.2", text(dialog.findViewById(R.id.money)));
        type(dialog.findViewById(R.id.money), "7");
        ShadowToast.reset();
        click(dialog.findViewById(R.id.add_cat));
        // The toast "设置成功" marks success. The sheet then closes and the server holds goods 11 at
        // 7.0.
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertTrue(specialPrices(2).contains("11:7.0"));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Passing the result code back makes the list reload to three entries: the two it had
        // before plus the new one.
        shadowOf(rates).receiveResult(next, shadowOf(screen).getResultCode(), null);
        waitUntil(() -> rates.adapter.h().size() == 3);
    }

    @Test
    public void setWholeDiscountThroughTheRateDialog() throws Exception {
        login();
        RateListActivity rates = openRateList(2);
        // Customer 2's rate of 0.9 is shown as "9.0折". Entering 8.5 stores 0.85, which is the
        // shown value divided by ten.
        assertEquals("9.0折", text(rates.findViewById(R.id.discount)));
        click(rates.findViewById(R.id.all_discount));
        RateDialog dialog = shownDialog(RateDialog.class);
        type(dialog.findViewById(R.id.ed_name), "8.5");
        click(dialog.findViewById(R.id.ok));
        waitUntil(() -> "8.5折".equals(text(rates.findViewById(R.id.discount))));
        assertEquals(0.85, customer(2).getRate(), 0.001);
    }

    @Test
    public void changeAndDeleteSpecialPricesInTheList() throws Exception {
        login();
        RateListActivity rates = openRateList(2);
        // A tap on row 0 opens the sheet for that special price. Saving 140 replaces that price,
        // the list stays at two entries, and the row shows "¥140.00".
        touchRow(rates.recyclerView, 0, false);
        ShoppingCartAddDialog sheet = shownDialog(ShoppingCartAddDialog.class);
        type(sheet.findViewById(R.id.money), "140");
        click(sheet.findViewById(R.id.add_cat));
        waitUntil(() -> rates.adapter.h().size() == 2 && rates.adapter.h().get(0).getOutPrice() == 140);
        // Lets the RecyclerView rebind before the row's text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥140.00", text(rates.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.public_price)));

        // A long press on row 0 followed by confirming deletes it, which leaves only goods 8 at
        // 1150.0 on the server.
        touchRow(rates.recyclerView, 0, true);
        confirm();
        waitUntil(() -> rates.adapter.h().size() == 1);
        assertEquals("[8:1150.0]", specialPrices(2).toString());
    }

    @Test
    public void discountAndPriceRefusals() throws Exception {
        login();
        RateListActivity rates = openRateList(2);
        // Each pair holds an input and the expected toast. A lone "." is refused with the same
        // toast as zero, and 12 is outside the range of 0 to 10.
        String[][] cases = {{"", "请输入设置折扣"}, {"0", "折扣大于0"}, {".", "折扣大于0"}, {"12", "折扣需在0到10折之间"}};
        for (String[] c : cases) {
            click(rates.findViewById(R.id.all_discount));
            RateDialog dialog = shownDialog(RateDialog.class);
            type(dialog.findViewById(R.id.ed_name), c[0]);
            ShadowToast.reset();
            click(dialog.findViewById(R.id.ok));
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // Dismissing here makes the next shownDialog wait for a newly shown dialog instead of
            // finding this one.
            dialog.dismiss();
        }
        // None of the refused inputs changed the rate shown on screen or stored on the server.
        assertEquals("9.0折", text(rates.findViewById(R.id.discount)));
        assertEquals(0.9, customer(2).getRate(), 0.001);

        // A tap on a special price opens the product sheet in its set-price mode
        touchRow(rates.recyclerView, 0, false);
        ShoppingCartAddDialog sheet = shownDialog(ShoppingCartAddDialog.class);
        // Each pair holds a price and the expected toast: empty, a lone ".", and zero, which is
        // below the 0.01 minimum. The sheet stays open after each refusal.
        for (String[] c : new String[][]{{"", "请输入需要修改的折扣价格"}, {".", "请输入正确的价格"}, {"0", "价格至少0.01"}}) {
            type(sheet.findViewById(R.id.money), c[0]);
            ShadowToast.reset();
            click(sheet.findViewById(R.id.add_cat));
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(sheet.isShowing());
        }
        // The server's special prices are unchanged after all the refusals.
        assertEquals("[6:150.0, 8:1150.0]", specialPrices(2).toString());
    }
}
