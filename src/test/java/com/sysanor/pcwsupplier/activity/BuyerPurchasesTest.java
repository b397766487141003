/*
 * Checks the buyer's side of purchases: the state tabs of PurchaseManageActivity and the detail
 * screen with its cancel, pay, confirm-receipt, copy-address and supplier actions. It also checks
 * the purchase list for one supplier and the supplier's order list for one customer. It borrows
 * the intent, list, row, toast and confirm helpers from BuyerScreensTest. The server's view is
 * read back with state(), which fetches a purchase by id. Tests that need a shipped purchase first
 * move it there through the API with ship(), which switches sessions between the buyer and the
 * supplier.
 */
package com.sysanor.pcwsupplier.activity;

import static com.sysanor.pcwsupplier.activity.BuyerScreensTest.emptyMessage;
import static com.sysanor.pcwsupplier.activity.BuyerScreensTest.intent;
import static com.sysanor.pcwsupplier.activity.BuyerScreensTest.next;
import static com.sysanor.pcwsupplier.activity.BuyerScreensTest.row;
import static com.sysanor.pcwsupplier.activity.BuyerScreensTest.rows;
import static com.sysanor.pcwsupplier.activity.BuyerScreensTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.bean.Purchase;
import com.sysanor.pcwsupplier.fragment.PurchaseManageFragment;
import com.sysanor.pcwsupplier.pay.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The buyer's purchases: by state, one purchase's detail and its actions, and per supplier. */
public class BuyerPurchasesTest extends ServerTest {
    /**
     * The seeded buyer account; loginAs logs it in with the shared PASSWORD.
     */
    private static final String BUYER = "13900000011";
    // The buyer's unpaid purchase of the seed
    private static final int UNPAID = 7;

    /**
     * Fetches the purchase with the session that is current at the time and returns its state as
     * the server now holds it.
     */
    private static int state(int purchaseId) throws InterruptedException {
        Capture<Purchase> purchase = new Capture<Purchase>() {
        };
        ApiClient.getPurchase(purchaseId, purchase);
        return purchase.await().data.getState();
    }

    /** The buyer pays cash on delivery, then the supplier ships it. */
    private static void ship(int purchaseId) throws InterruptedException {
        // The order of logins matters: the buyer pays, the seeded supplier (login) ships, and the
        // buyer is logged in again so that the caller goes on as the buyer.
        loginAs(BUYER);
        Capture<JSONObject> pay = new Capture<JSONObject>() {
        };
        PcwApi.payOrder(purchaseId, pay);
        // A null error means the server accepted the step; otherwise the purchase would not reach
        // the shipped tab.
        assertNull(pay.await().error);
        login();
        Capture<JSONObject> send = new Capture<JSONObject>() {
        };
        PcwApi.performOrderAction("send", purchaseId, 2, send);
        assertNull(send.await().error);
        loginAs(BUYER);
    }

    /** The list of the tab at the index, once the tab is tapped. */
    private static ListView tab(PurchaseManageActivity screen, int index) {
        // The strip's first child holds one view per tab, in tab order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab_strip)).getChildAt(0);
        click(tabs.getChildAt(index));
        // The tap must have switched the pager to that page.
        assertEquals(index, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // Each page's "state" argument is one more than its tab index: tab 0 holds state 1 and
            // tab 3 holds state 4. The loop picks that page out of every fragment the manager
            // holds.
            if (page.getArguments().getInt("state") == index + 1)
                return ((PurchaseManageFragment) page).listView;
        }
        // No page with that state means the tab never created its list.
        throw new AssertionError("no page " + index);
    }

    @Test
    public void cancelAnUnpaidPurchaseFromTheList() throws Exception {
        loginAs(BUYER);
        PurchaseManageActivity purchases = open(PurchaseManageActivity.class, null);
        ListView unpaid = tab(purchases, 0);
        // The unpaid tab holds only the seeded UNPAID purchase.
        waitUntil(() -> rows(unpaid).getDataCount() == 1);
        View row = row(unpaid, 0);
        assertEquals("P202406240007", text(row, R.id.no));
        assertEquals("待付款", text(row, R.id.state));
        assertEquals("取消订单", text(row, R.id.btn1));
        assertEquals("去付款", text(row, R.id.btn2));

        // The first button of an unpaid row cancels only after its confirm dialog is answered.
        click(row.findViewById(R.id.btn1));
        assertEquals("取消成功", toastAfter(BuyerScreensTest::confirm));
        waitUntil(() -> rows(unpaid).getDataCount() == 0);
        // After cancelling, the server holds state 0 for the purchase.
        assertEquals(0, state(UNPAID));
    }

    @Test
    public void tabsListThePurchasesOfTheirState() throws Exception {
        loginAs(BUYER);
        PurchaseManageActivity purchases = open(PurchaseManageActivity.class, null);
        // Tab 1 has no purchases, so its empty layout shows the no-data message.
        assertEquals("暂无数据", emptyMessage(tab(purchases, 1)));
        ListView completed = tab(purchases, 3);
        waitUntil(() -> rows(completed).getDataCount() == 2);
        assertEquals("已完成", text(row(completed, 0), R.id.state));
        // Completed rows hide both action buttons.
        assertEquals(View.GONE, row(completed, 0).findViewById(R.id.btn1).getVisibility());
        assertEquals(View.GONE, row(completed, 0).findViewById(R.id.btn2).getVisibility());
        assertEquals("暂无数据", emptyMessage(tab(purchases, 4)));

        tapRow(completed, 0);
        // Tapping a row starts the detail screen with the purchase's id in "temp_purchase_id".
        assertEquals(2, next(purchases, PurchaseOrderDetailActivity.class).getIntExtra("temp_purchase_id", 0));
    }

    @Test
    public void confirmReceiptOfAShippedPurchase() throws Exception {
        // ship leaves the buyer logged in, as the screens below need.
        ship(UNPAID);
        PurchaseManageActivity purchases = open(PurchaseManageActivity.class, null);
        ListView shipped = tab(purchases, 2);
        waitUntil(() -> rows(shipped).getDataCount() == 1);
        assertEquals("确认收货", text(row(shipped, 0), R.id.btn2));
        tapRow(shipped, 0);

        PurchaseOrderDetailActivity detail = open(PurchaseOrderDetailActivity.class,
                next(purchases, PurchaseOrderDetailActivity.class));
        // The detail loads asynchronously; its number showing up marks the data as in.
        waitUntil(() -> text(detail, R.id.no).equals("P202406240007"));
        assertEquals("已发货", text(detail, R.id.goodsdetail));
        assertEquals("货到付款", text(detail, R.id.method));
        assertEquals("张经理", text(detail, R.id.ordername));
        // A shipped purchase offers only the second button, which confirms receipt.
        assertEquals(View.GONE, detail.findViewById(R.id.btn1).getVisibility());

        click(detail.findViewById(R.id.btn2));
        assertEquals("确认收货成功", toastAfter(BuyerScreensTest::confirm));
        waitUntil(() -> text(detail, R.id.goodsdetail).equals("已完成"));
        assertEquals(View.GONE, detail.findViewById(R.id.btn2).getVisibility());
        // Confirming receipt moves the purchase to state 4 on the server.
        assertEquals(4, state(UNPAID));
        // The list heard of it and moved the purchase out of its tab
        waitUntil(() -> rows(shipped).getDataCount() == 0);
    }

    @Test
    public void unpaidPurchaseDetailPaysOrCancels() throws Exception {
        loginAs(BUYER);
        // The detail screen is opened directly with the id, without going through the list.
        PurchaseOrderDetailActivity detail = open(PurchaseOrderDetailActivity.class,
                intent(PurchaseOrderDetailActivity.class).putExtra("temp_purchase_id", UNPAID));
        waitUntil(() -> text(detail, R.id.no).equals("P202406240007"));
        assertEquals("待付款", text(detail, R.id.goodsdetail));
        // The pay-info layout stays hidden while the purchase is unpaid.
        assertEquals(View.GONE, detail.findViewById(R.id.paylayout).getVisibility());

        TextView address = detail.findViewById(R.id.address);
        // Tapping the address opens a dialog whose copy button puts the address and receiver on
        // the clipboard.
        click(address);
        Dialog copy = ShadowDialog.getLatestDialog();
        click(copy.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("广州市天河区示例路88号 建国装饰", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(detail.findViewById(R.id.layout_place_order));
        Intent supplier = next(detail, PersonalCenterActivity.class);
        // The supplier row opens PersonalCenterActivity with type 2 and the supplier as JSON in
        // "user".
        assertEquals(2, supplier.getIntExtra("type", 0));
        assertTrue(supplier.getStringExtra("user").contains("示例建材商行"));

        click(detail.findViewById(R.id.btn2));
        // Paying starts PayActivity with the bill as JSON in "data", parsed back here with
        // fastjson.
        Bill bill = JSON.parseObject(next(detail, PayActivity.class).getStringExtra("data"), Bill.class);
        assertEquals(UNPAID, bill.getOrderId());
        assertEquals("P202406240007", bill.getOrderNo());

        click(detail.findViewById(R.id.btn1));
        assertEquals("取消成功", toastAfter(BuyerScreensTest::confirm));
        // Cancelling from the detail screen closes it, unlike cancelling from the list.
        waitUntil(detail::isFinishing);
        assertEquals(0, state(UNPAID));
    }

    @Test
    public void purchasesFromOneSupplier() throws Exception {
        loginAs(BUYER);
        CustomerPurchaseDetailActivity purchases = open(CustomerPurchaseDetailActivity.class,
                intent(CustomerPurchaseDetailActivity.class).putExtra("suppliers_id", 1));
        ListView list = purchases.findViewById(R.id.listview);
        // The buyer has three purchases from supplier 1.
        waitUntil(() -> rows(list).getDataCount() == 3);
        assertEquals("P202406240007", text(row(list, 0), R.id.no));
        // The count label reads "共2件" for the third row.
        assertEquals("共2件", text(row(list, 2), R.id.count));
        tapRow(list, 0);
        assertEquals(UNPAID, next(purchases, PurchaseOrderDetailActivity.class).getIntExtra("temp_purchase_id", 0));
    }

    @Test
    public void ordersOfOneCustomer() throws Exception {
        // The same list, seen from the supplier's side, is the orders of customer 1.
        login();
        CustomerOrderDetailActivity orders = open(CustomerOrderDetailActivity.class,
                intent(CustomerOrderDetailActivity.class).putExtra("suppliers_id", 1));
        ListView list = orders.findViewById(R.id.listview);
        waitUntil(() -> rows(list).getDataCount() == 3);
        assertEquals("P202406240007", text(row(list, 0), R.id.no));
        // The method shows on orders the supplier placed (type 2) only
        assertEquals("支付宝", text(row(list, 0), R.id.pay_mode));
        assertEquals("货到付款", text(row(list, 2), R.id.pay_mode));
        tapRow(list, 0);
        Intent detail = next(orders, OrderDetailActivity.class);
        // The order detail is opened with the order's id in "orderId" and its type in "type".
        assertEquals(UNPAID, detail.getIntExtra("orderId", 0));
        assertEquals(2, detail.getIntExtra("type", 0));
    }
}
