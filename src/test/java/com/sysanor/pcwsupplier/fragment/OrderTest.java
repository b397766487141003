/*
 * Covers the product screen opened on a customer's behalf, its product sheet and cart, and the
 * order tab of the main screen, against the server. openShopFor builds the product screen the way
 * a customer row's 代客下单 button does, from a CustomerAdapter on a bare Activity, and openProduct
 * opens one product's sheet. The cart field is the shared CartManager instance that the screens
 * fill and the asserts read. orderPage selects the order tab, moves its pager and finds the page
 * fragment by the tag that FragmentPagerAdapter gives it, then waits for the page's
 * LoadMoreAdapter before rows are read.
 */
package com.sysanor.pcwsupplier.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.activity.MainActivity;
import com.sysanor.pcwsupplier.activity.OrderDetailActivity;
import com.sysanor.pcwsupplier.activity.RateSettingActivity;
import com.sysanor.pcwsupplier.activity.ShoppingCartActivity;
import com.sysanor.pcwsupplier.adapter.LoadMoreAdapter;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.util.CartManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Putting goods in the cart for a customer, and the order tab. */
public class OrderTest extends ServerTest {
    /**
     * A single shared instance, so the screens under test fill the same object that the asserts
     * inspect.
     */
    private final CartManager cart = CartManager.getInstance();

    /** Opens the product screen as the customer row's "代客下单" button does, its products shown. */
    private static RateSettingActivity openShopFor(int customerId, String name) throws InterruptedException {
        // A plain Activity is enough to host the adapter and to record the intent that its button
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerAdapter adapter = new CustomerAdapter(host);
        Customer customer = new Customer();
        customer.setId(customerId);
        customer.setName(name);
        // The letter places the customer under an L title row, which puts its row at position 2.
        customer.setFirstPinYin('L');
        adapter.setCustomers(Collections.singletonList(customer));
        // Row 0 is the "add customer" head, row 1 the letter, row 2 the customer.
        click(adapter.getView(2, null, new ListView(host)).findViewById(R.id.order_valet));
        Intent intent = shadowOf(host).getNextStartedActivity();
        RateSettingActivity shop = Robolectric.buildActivity(RateSettingActivity.class, intent).setup().get();
        ListView products = shop.findViewById(R.id.listright);
        // The product list is empty until the first brand's products come back from the server.
        waitUntil(() -> products.getAdapter().getCount() > 0);
        return shop;
    }

    /** Taps the product row and waits for its sheet, shown once the variants have loaded. */
    private static Dialog openProduct(RateSettingActivity shop, int position) throws InterruptedException {
        // Remembering the current dialog means an older sheet cannot satisfy the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        tapRow(shop.findViewById(R.id.listright), position);
        // A sheet can exist before it is shown, so the wait needs a new dialog that has the add
        // button and is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.add_cat) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    private static LoadMoreAdapter<Bill> orders(OrderManageFragment page) {
        // The page's list adapter holds Bill items, which the cast takes on trust.
        return (LoadMoreAdapter<Bill>) page.listView.getAdapter();
    }

    /** The order tab of the main screen, and its page for the tab at the index, loaded. */
    private static OrderManageFragment orderPage(MainActivity main, int index) throws InterruptedException {
        main.selectOrderTab();
        shadowOf(Looper.getMainLooper()).idle();
        OrderFragment tab = (OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The pager creates the page only when it moves there, and the idle lets that happen
        // before the lookup.
        tab.mViewPager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        // Pages are found by the tag FragmentPagerAdapter gives them, built from the pager id and
        // the index.
        OrderManageFragment page = (OrderManageFragment) tab.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
        // Rows are not read until the page has set its adapter and the adapter's state is no
        // longer 4.
        waitUntil(() -> page.listView.getAdapter() != null && orders(page).getState() != 4);
        return page;
    }

    @Test
    public void addGoodsToTheCartForACustomer() throws Exception {
        login();
        RateSettingActivity shop = openShopFor(1, "李建国");
        assertEquals("代客下单", shop.titleView.getText().toString());
        // The cart button stays disabled while the cart is empty.
        assertFalse(shop.rightButton.isEnabled());

        // The second brand, 清泉卫浴: its products at the customer's rate of 0.95.
        tapRow(shop.findViewById(R.id.listleft), 1);
        ListView products = shop.findViewById(R.id.listright);
        // Product 6 heads the second brand's list, so seeing it shows that the answer has replaced
        // the first brand's products.
        waitUntil(() -> ((Product) products.getAdapter().getItem(0)).getId() == 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("连体马桶 QQ-M300", text(products.getChildAt(1), R.id.desc));
        // The shown price is the list price at the customer's rate, for example 1280 × 0.95 =
        // 1216.
        assertEquals("¥1216.00", text(products.getChildAt(1), R.id.public_price));

        Dialog sheet = openProduct(shop, 1);
        assertEquals("加入购物车", text(sheet.getWindow().getDecorView(), R.id.add_cat));
        // The sheet's price starts at the rated price.
        assertEquals("1216.0", text(sheet.getWindow().getDecorView(), R.id.money));
        // The add button raises the count from 1 to 2, as the cart check below confirms.
        click(sheet.findViewById(R.id.add));
        ((TextView) sheet.findViewById(R.id.money)).setText("1200");
        click(sheet.findViewById(R.id.add_cat));

        assertEquals(1, cart.getProducts().size());
        Product added = cart.getProducts().get(0);
        assertEquals(8, added.getId());
        assertEquals(2, added.getCount());
        assertEquals(1200, added.getOutPrice(), 0);
        // The badge counts cart lines rather than units: one product with a count of 2 shows 1.
        assertEquals("1", shop.tipView.getText().toString());
        assertTrue(shop.rightButton.isEnabled());

        click(shop.rightButton);
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("customerId", 0));
        // The cart screen keeps the customer id and type 1 that the product screen was opened
        // with.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void theProductSheetRefusesBadInputAndLeavingAsksBeforeEmptyingTheCart() throws Exception {
        login();
        RateSettingActivity shop = openShopFor(1, "李建国");
        Dialog sheet = openProduct(shop, 0);
        ((TextView) sheet.findViewById(R.id.money)).setText(".");
        click(sheet.findViewById(R.id.add_cat));
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        ((TextView) sheet.findViewById(R.id.money)).setText("0");
        click(sheet.findViewById(R.id.add_cat));
        assertEquals("输入价格至少0.01", ShadowToast.getTextOfLatestToast());
        ((TextView) sheet.findViewById(R.id.money)).setText("25");
        ((TextView) sheet.findViewById(R.id.number)).setText("");
        click(sheet.findViewById(R.id.add_cat));
        assertEquals("请填写商品数量", ShadowToast.getTextOfLatestToast());
        assertTrue(cart.getProducts().isEmpty());

        ((TextView) sheet.findViewById(R.id.number)).setText("10");
        click(sheet.findViewById(R.id.add_cat));
        assertEquals(1, cart.getProducts().size());

        // Leaving with a filled cart asks first; the negative button keeps the screen, and the
        // positive one finishes it and empties the cart.
        shop.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(shop.isFinishing());
        shop.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle runs the finish and the cart clear that the positive button posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shop.isFinishing());
        assertTrue(cart.getProducts().isEmpty());
    }

    @Test
    public void orderTabListsOrdersByState() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectOrderTab();
        shadowOf(Looper.getMainLooper()).idle();
        OrderFragment tab = (OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("订单管理", text(tab.getView(), R.id.fragment_title));
        // Four state pages; the second is titled 待发货.
        assertEquals(4, tab.mViewPager.getAdapter().getCount());
        // It opens on the orders to ship.
        assertEquals(1, tab.mViewPager.getCurrentItem());
        assertEquals("待发货", tab.mViewPager.getAdapter().getPageTitle(1).toString());

        OrderManageFragment toShip = orderPage(main, 1);
        // Two orders wait to be shipped.
        assertEquals(2, orders(toShip).getDataCount());
        shadowOf(Looper.getMainLooper()).idle();
        View row = toShip.listView.getChildAt(0);
        assertEquals("P202406220006", text(row, R.id.no));
        assertEquals("待发货", text(row, R.id.pay_mode));
        assertEquals("¥1088.00", text(row, R.id.money));
        // The row shows the order number, its state as the pay-mode text, the total and the item
        // count.
        assertEquals("共1件商品", text(row, R.id.count));

        OrderManageFragment done = orderPage(main, 3);
        // The last page holds three shipped or completed orders.
        assertEquals(3, orders(done).getDataCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Shipped and completed orders show how they were paid.
        assertEquals("货到付款", text(done.listView.getChildAt(0), R.id.pay_mode));
        assertEquals("余额支付", text(done.listView.getChildAt(1), R.id.pay_mode));
        // The "order_number" broadcast turns the tab back to the orders to ship.
        main.sendBroadcast(new Intent("order_number"));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast moved the pager back from page 3 to page 1.
        assertEquals(1, tab.mViewPager.getCurrentItem());

        tapRow(toShip.listView, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the order's id, 5 for this row, and a type of 1 from the to-ship
        // page.
        assertEquals(5, next.getIntExtra("orderId", 0));
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void orderTabRetriesAFailedLoadAndLeavesAnExpiredSession() throws Exception {
        login();
        // Nothing answers on port 1.
        System.setProperty("http.proxyPort", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderManageFragment toShip = orderPage(main, 1);
        ViewGroup failed = toShip.getView().findViewById(R.id.error_layout);
        // Child 1 of the error layout holds its message.
        assertEquals("加载失败，点击重试", ((TextView) failed.getChildAt(1)).getText().toString());

        // Restoring the proxy port to the server's lets the retry below reach it.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        click(failed);
        waitUntil(() -> orders(toShip).getDataCount() == 2);
        // A successful retry hides the error layout again.
        assertEquals(View.GONE, failed.getVisibility());

        Capture<String> logout = new Capture<String>() {
        };
        PcwApi.logout(logout);
        logout.await();
        toShip.onRefresh();
        // peek leaves the intent queued so that the next line can take it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApp.getInstance().isLoggedIn());
    }

    @Test
    public void orderTabLoadsTheNextPageAndReloadsWhenAnOrderIsCancelled() throws Exception {
        login();
        // 50 newer unpaid orders push the seeded one, order 7, to the second page of 待付款.
        for (int i = 0; i < 50; i++) {
            Capture<Bill> created = new Capture<Bill>() {
            };
            // Each order is for customer 3 with one product 12 at 158, and the loop asserts that
            // every creation returned an order.
            PcwApi.createOrder(3, "陈志强", "13900000013", "佛山市禅城区", "", 158, Collections.singletonList(
                    JSON.parseObject("{\"id\":12,\"count\":1,\"outPrice\":158}", Product.class)), created);
            assertTrue(created.await().data != null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderManageFragment unpaid = orderPage(main, 0);
        // A page holds 50 orders, so the seeded order 7 is not on the first page.
        assertEquals(50, orders(unpaid).getDataCount());
        // Orders of one day share the date over the first of them.
        shadowOf(Looper.getMainLooper()).idle();
        // The first order of a day shows the date, and later orders of that day hide it.
        assertEquals(View.VISIBLE, unpaid.listView.getChildAt(0).findViewById(R.id.date).getVisibility());
        assertEquals(View.GONE, unpaid.listView.getChildAt(1).findViewById(R.id.date).getVisibility());
        // Selecting row 50 brings the list's end into view, and the idle scroll event then makes
        // the page ask for the next page.
        unpaid.listView.setSelection(50);
        shadowOf(Looper.getMainLooper()).idle();
        unpaid.onScrollStateChanged(unpaid.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds just order 7.
        waitUntil(() -> orders(unpaid).getDataCount() == 51);
        assertEquals(7, orders(unpaid).getItem(50).getOrderId());

        tapRow(unpaid.listView, 50);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The detail screen offers 取消订单 once it has loaded an unpaid order.
        waitUntil(() -> "取消订单".equals(text(detail.getWindow().getDecorView(), R.id.confirm)));
        click(detail.findViewById(R.id.confirm));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "已取消".equals(text(detail.getWindow().getDecorView(), R.id.goodsdetail)));
        // The tab starts again from the first page, without the cancelled order.
        waitUntil(() -> orders(unpaid).getDataCount() == 50);
        // No id at or below 8 remains, so order 7 has gone from the reloaded list.
        for (int i = 0; i < 50; i++)
            assertTrue(orders(unpaid).getItem(i).getOrderId() > 8);
    }
}
