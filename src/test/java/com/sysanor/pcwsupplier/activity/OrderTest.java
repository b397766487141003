/*
 * Exercises the cart, checkout, quote, order-detail and pay screens against a SupplierServer,
 * checking both the screens and the orders the server stores. The screens and the tests share the
 * CartManager singleton. put fills it through the same per-customer product lookup the product
 * sheet uses, and the screens read, change and clear it. After each action, order() reads the
 * order back from the server. installWeChat, expireSession and openPay prepare what a screen
 * depends on before it is opened: a WeChat package, a session the server has dropped, or the
 * buyer's login.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.pay.AlipayHelper;
import com.sysanor.pcwsupplier.pay.PayActivity;
import com.sysanor.pcwsupplier.util.CartManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cart, placing an order, a quote, an order's details and the pay screen. */
public class OrderTest extends ServerTest {
    /**
     * The same singleton the screens use, read here to check what they left in the cart.
     */
    private final CartManager cart = CartManager.getInstance();

    /** Puts the goods in the cart at the customer's price, as the product sheet does. */
    private static void put(int customerId, int goodsId, int count) throws InterruptedException {
        // The lookup returns every variant of the goods at this customer's prices. Only the
        // variant whose id equals goodsId gets the count and is added.
        Capture<List<Product>> variants = new Capture<List<Product>>() {
        };
        PcwApi.getGoodsDetailForCustomer(customerId, goodsId, variants);
        for (Product product : variants.await().data) {
            if (product.getId() == goodsId) {
                product.setCount(count);
                CartManager.getInstance().addProduct(product);
            }
        }
    }

    /**
     * Reads an order from the server, so tests check stored state and not only what a screen
     * shows.
     */
    private static Bill order(int orderId) throws InterruptedException {
        Capture<Bill> detail = new Capture<Bill>() {
        };
        PcwApi.getOrderDetail(orderId, 0, detail);
        return detail.await().data;
    }

    private static Intent intent(Class<?> screen) {
        // An explicit-component intent on the test application, as an in-app start would build.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Answers the latest question with its positive button. */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the positive button's handler and whatever it posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the screen to finish or for a toast. */
    private static void submit(Activity activity, View view) throws InterruptedException {
        // Reset so an older toast cannot end the wait.
        ShadowToast.reset();
        click(view);
        // Ends when the screen finishes, on success, or a toast appears, on refusal.
        waitUntil(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }


    private static ShoppingCartActivity openCart(int type) {
        return open(ShoppingCartActivity.class, intent(ShoppingCartActivity.class)
                .putExtra("customerId", 1).putExtra("type", type));
    }

    private static OrderDetailActivity openDetail(int orderId, int type) throws InterruptedException {
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent(OrderDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("type", type));
        // Order numbers start with P, so that prefix shows the detail has loaded.
        waitUntil(() -> text(detail, R.id.no).startsWith("P"));
        return detail;
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package under WeChat's name, so the app's installed check passes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** What the app handed to WeChat's share screen. */
    private static Intent sentToWeChat() throws InterruptedException {
        // The share screen is started on the application context, so the start is recorded on the
        // application's shadow rather than an activity's.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        return sent;
    }

    /** The server forgets the session while the app still holds it. */
    private static void expireSession() throws InterruptedException {
        login();
        Capture<String> logout = new Capture<String>() {
        };
        PcwApi.logout(logout);
        // Waits for the logout to finish before the next request is made.
        logout.await();
    }

    private static void assertOpensLogin(Activity screen) throws InterruptedException {
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Takes the started login screen and checks that the app also dropped its stored login.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApp.getInstance().isLoggedIn());
    }

    @Test
    public void changeCountsAndDeleteRowsInTheCart() throws Exception {
        login();
        // Ten of goods 1 at 25.00 and two of goods 6 at 159.60: 250.00 + 319.20 = 569.20.
        put(1, 1, 10);
        put(1, 6, 2);
        // Built with a controller rather than open, so the test can pause and resume it later.
        ActivityController<ShoppingCartActivity> shown = Robolectric.buildActivity(ShoppingCartActivity.class,
                intent(ShoppingCartActivity.class).putExtra("customerId", 1).putExtra("type", 1)).setup();
        ShoppingCartActivity screen = shown.get();
        assertEquals("购物车", screen.titleView.getText().toString());
        assertEquals("¥569.20", text(screen, R.id.total_price));
        ListView list = screen.findViewById(R.id.listview);
        // Idle so the list lays out its rows before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(1);
        assertEquals("单把手面盆龙头", text(row, R.id.title));
        // Row 1 is goods 6: going from 2 to 3 adds 159.60, and 569.20 + 159.60 = 728.80.
        click(row.findViewById(R.id.add));
        assertEquals("3", text(row, R.id.number));
        assertEquals("¥728.80", text(screen, R.id.total_price));

        // The row's swipe menu deletes it after asking.
        click(((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getChildAt(0));
        yes();
        assertEquals(1, cart.getProducts().size());
        // Only the ten of goods 1 at 25.00 remain: 250.00.
        assertEquals("¥250.00", text(screen, R.id.total_price));

        // A tap opens the row's sheet: count and a price of its own.
        tapRow(list, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.number)).setText("12");
        ((TextView) sheet.findViewById(R.id.money)).setText(".");
        click(sheet.findViewById(R.id.btn_confirm));
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        ((TextView) sheet.findViewById(R.id.money)).setText("24");
        click(sheet.findViewById(R.id.btn_confirm));
        // 12 at the sheet's own price of 24 makes 288.00.
        assertEquals(12, cart.getProducts().get(0).getCount());
        assertEquals("¥288.00", text(screen, R.id.total_price));

        tapRow(list, 0);
        sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.btn_delete));
        assertTrue(cart.getProducts().isEmpty());
        // An empty cart hides the buttons and shows the empty layout instead.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());

        // Goods put in the cart on another screen bring the buttons back on return
        put(1, 1, 10);
        // Pausing and resuming runs onResume, as returning from another screen would, and the cart
        // is reread there.
        shown.pause().resume();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void checkoutWaitsForEachMinimumAmount() throws Exception {
        login();
        // Rows follow the put order: row 0 is one of goods 6, row 1 nine of goods 1, and goods 1
        // sells from 10.
        put(1, 6, 1);
        put(1, 1, 9);
        ShoppingCartActivity screen = openCart(1);
        click(screen.findViewById(R.id.go_count));
        assertEquals("仿古砖 10 件起售", ShadowToast.getTextOfLatestToast());
        // No confirm screen starts while any minimum is unmet.
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        // One more of goods 1 makes 10, which meets its minimum.
        click(((ListView) screen.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.add));
        click(screen.findViewById(R.id.go_count));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("customerId", 0));
        // The confirm screen receives the cart as JSON, and its second product now has 10.
        assertEquals(10, JSON.parseArray(next.getStringExtra("data"), Product.class).get(1).getCount());
    }

    @Test
    public void placeAnOrderForACustomer() throws Exception {
        login();
        // 12 at 25.00 makes 300.00.
        put(1, 1, 12);
        ShoppingCartActivity screen = openCart(1);
        click(screen.findViewById(R.id.go_count));
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, checkout);
        assertEquals("¥300.00", text(confirm, R.id.total));
        // The count is the number of product lines (1), not pieces (12).
        assertEquals("共1件", text(confirm, R.id.count));
        type(confirm, R.id.name, "李建国");
        type(confirm, R.id.mobile, "13900000011");
        type(confirm, R.id.address, "广州市天河区示例路88号");
        type(confirm, R.id.comment, "上午送货");
        submit(confirm, confirm.findViewById(R.id.comfirm));
        // Success finishes the confirm screen with RESULT_OK and empties the cart. The result is
        // delivered to the cart screen by hand, and the cart screen then finishes too.
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(cart.getProducts().isEmpty());
        shadowOf(screen).receiveResult(checkout, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());

        // The success screen is started from the confirm screen with the new order's id.
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderSuccessActivity.class.getName(), next.getComponent().getClassName());
        Bill placed = order(next.getIntExtra("id", 0));
        // A new order is in state 1, the unpaid state order 7 shows elsewhere.
        assertEquals(1, placed.getOrderState());
        assertEquals(300, placed.getMoney(), 0);
        assertEquals("上午送货", placed.getDescription());

        OrderSuccessActivity success = open(OrderSuccessActivity.class, next);
        assertEquals("代客下单成功", text(success, R.id.title));
        assertEquals("¥300.00", text(success, R.id.total));
        assertEquals("广州市天河区示例路88号", text(success, R.id.address));
        click(success.findViewById(R.id.share));
        // With no WeChat package installed, sharing stops at a toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderConfirmAsksForTheAddressAndShowsTheServersRefusal() throws Exception {
        login();
        put(1, 1, 10);
        // A price of three decimals: the server counts the total in cents.
        cart.getProducts().get(0).setOutPrice(24.999);
        // Opened directly with the cart as JSON, the same extras the cart's checkout sends.
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, intent(OrderConfirmActivity.class)
                .putExtra("customerId", 1).putExtra("data", JSON.toJSONString(cart.getProducts())));
        View commit = confirm.findViewById(R.id.comfirm);
        // Fields are checked in order: consignee, mobile number, then address.
        click(commit);
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.name, "李建国");
        click(commit);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.mobile, "13900000011");
        click(commit);
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        type(confirm, R.id.address, "广州市");
        ShadowToast.reset();
        click(commit);
        // The refusal is shown once, in an alert with no toast beside it
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("订单金额有误，请重新下单", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        assertEquals(0, ShadowToast.shownToastCount());
        // The refusal leaves the screen open and the cart as it was.
        assertFalse(confirm.isFinishing());
        assertEquals(1, cart.getProducts().size());
    }

    @Test
    public void sendAQuoteToTheCustomer() throws Exception {
        login();
        // As the customer row's "报价" button opens the product screen
        RateSettingActivity shop = open(RateSettingActivity.class, intent(RateSettingActivity.class)
                .putExtra("customerId", 1).putExtra("type", 2));
        assertEquals("报价", shop.titleView.getText().toString());
        ListView products = shop.findViewById(R.id.listright);
        waitUntil(() -> products.getAdapter().getCount() > 0);
        tapRow(products, 0);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.add_cat) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("加入报价单", text(sheet.getWindow().getDecorView(), R.id.add_cat));
        // The quote sheet hides the count controls and takes only a price.
        assertEquals(View.GONE, sheet.findViewById(R.id.layout_sub_add).getVisibility());
        ((TextView) sheet.findViewById(R.id.money)).setText("23.5");
        click(sheet.findViewById(R.id.add_cat));
        // The typed price becomes the cart line's price.
        assertEquals(23.5, cart.getProducts().get(0).getOutPrice(), 0);

        // The right button starts the quote list, whose intent is taken from the product screen.
        click(shop.rightButton);
        ShoppingCartActivity quote = open(ShoppingCartActivity.class, shadowOf(shop).getNextStartedActivity());
        assertEquals("报价单", quote.titleView.getText().toString());
        assertEquals("发送报价给客户", text(quote, R.id.go_count));
        // A quote shows no total.
        assertEquals(View.GONE, quote.findViewById(R.id.total_layout).getVisibility());
        click(quote.findViewById(R.id.go_count));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        installWeChat();
        click(quote.findViewById(R.id.go_count));
        Intent sent = sentToWeChat();
        // The WeChat intent carries the mini-program page for quote 1 and a description with the
        // customer's name and the item count.
        assertEquals("pages/quote/quote?id=1", sent.getStringExtra("_wxminiprogram_path"));
        assertEquals("李建国，为您报价1件商品", sent.getStringExtra("_wxobject_description"));
    }

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        login();
        // Order 7 is unpaid, so its button cancels it.
        OrderDetailActivity detail = openDetail(7, 2);
        assertEquals("取消订单", text(detail, R.id.confirm));
        click(detail.findViewById(R.id.confirm));
        yes();
        waitUntil(() -> "已取消".equals(text(detail, R.id.goodsdetail)));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.confirm).getVisibility());
        // A cancelled order is state 0 on the server.
        assertEquals(0, order(7).getOrderState());
    }

    @Test
    public void shipAPaidOrder() throws Exception {
        login();
        OrderDetailActivity detail = openDetail(5, 1);
        assertEquals("确认发货", text(detail, R.id.confirm));
        click(detail.findViewById(R.id.confirm));
        yes();
        waitUntil(() -> "已发货".equals(text(detail, R.id.goodsdetail)));
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.confirm).getVisibility());
        // Shipping moves order 5 from paid to state 3.
        assertEquals(3, order(5).getOrderState());
    }

    @Test
    public void eachOrderStateShowsItsButtons() throws Exception {
        login();
        // Orders 8, 7, 5, 4, 1 are cancelled, unpaid, paid, shipped, completed.
        int[] orders = {8, 7, 5, 4, 1};
        String[] labels = {"已取消", "待付款", "待发货", "已发货", "已完成"};
        String[] methods = {null, null, "微信支付", "支付宝", "微信支付"};
        for (int i = 0; i < orders.length; i++) {
            OrderDetailActivity detail = openDetail(orders[i], 1);
            assertEquals(labels[i], text(detail, R.id.goodsdetail));
            // Only the unpaid and paid orders have the action button, only the unpaid one can be
            // shared, and the payment block shows only where a method is recorded.
            assertEquals(i == 1 || i == 2, detail.findViewById(R.id.confirm).getVisibility() == View.VISIBLE);
            assertEquals(i == 1, detail.findViewById(R.id.share).getVisibility() == View.VISIBLE);
            assertEquals(methods[i] != null, detail.findViewById(R.id.pay_layout).getVisibility() == View.VISIBLE);
            if (methods[i] != null)
                assertEquals(methods[i], text(detail, R.id.method));
        }
    }

    @Test
    public void copyTheDeliveryAddress() throws Exception {
        login();
        OrderDetailActivity detail = openDetail(5, 1);
        assertEquals("广州市海珠区江南大道中 王芳建材店", text(detail, R.id.address));
        click(detail.findViewById(R.id.address));
        Dialog copy = ShadowDialog.getLatestDialog();
        // Copying puts the address on the system clipboard and closes the dialog.
        click(copy.findViewById(R.id.copy));
        assertFalse(copy.isShowing());
        assertEquals("复制信息到粘贴板成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("广州市海珠区江南大道中 王芳建材店", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutAnOrderOrASessionTheScreensGiveUp() throws Exception {
        // With no orderId extra, the detail screen toasts the failure and starts nothing.
        OrderDetailActivity noOrder = open(OrderDetailActivity.class, intent(OrderDetailActivity.class));
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noOrder).getNextStartedActivity());

        login();
        put(1, 1, 10);
        expireSession();
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, intent(OrderConfirmActivity.class)
                .putExtra("customerId", 1).putExtra("data", JSON.toJSONString(cart.getProducts())));
        type(confirm, R.id.name, "李建国");
        type(confirm, R.id.mobile, "13900000011");
        type(confirm, R.id.address, "广州市");
        click(confirm.findViewById(R.id.comfirm));
        assertOpensLogin(confirm);
        // The refused order leaves the cart untouched.
        assertEquals(1, cart.getProducts().size());

        expireSession();
        // The detail screen's load is refused the same way and sends to login.
        assertOpensLogin(open(OrderDetailActivity.class, intent(OrderDetailActivity.class).putExtra("orderId", 7)));
        expireSession();
        assertOpensLogin(open(RateSettingActivity.class, intent(RateSettingActivity.class)
                .putExtra("customerId", 1).putExtra("type", 1)));
    }

    /** Opens the pay screen as the buyer's purchase does (OrderActionHelper). */
    private static PayActivity openPay(int orderId, String orderNo, double money) throws InterruptedException {
        // Logs in as the buyer, since the pay screen belongs to the buyer's purchase. The bill
        // JSON carries only the id, number and amount.
        Capture<User> buyer = new Capture<User>() {
        };
        PcwApi.login("13900000011", PASSWORD, buyer);
        MyApp.getInstance().saveUser(buyer.await().data);
        com.alibaba.fastjson.JSONObject bill = new com.alibaba.fastjson.JSONObject();
        bill.put("orderId", orderId);
        bill.put("orderNo", orderNo);
        bill.put("money", money);
        return open(PayActivity.class, intent(PayActivity.class).putExtra("data", bill.toJSONString()));
    }

    private static void pay(PayActivity screen, int method) throws InterruptedException {
        ((RadioGroup) screen.findViewById(R.id.group)).check(method);
        submit(screen, screen.findViewById(R.id.pay));
    }

    @Test
    public void payCashOnDelivery() throws Exception {
        PayActivity screen = openPay(7, "P202406240007", 2500);
        assertEquals("P202406240007", text(screen, R.id.no));
        assertEquals("2500.00", text(screen, R.id.money));
        pay(screen, R.id.offline_pay);
        assertEquals("货到付款成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Logs back in as the supplier to read the order.
        login();
        Bill paid = order(7);
        // Cash on delivery moves the order to state 2, awaiting shipment, with method 1.
        assertEquals(2, paid.getOrderState());
        assertEquals(1, paid.getMethod());
    }

    @Test
    public void payScreenRefusals() throws Exception {
        PayActivity screen = openPay(7, "P202406240007", 2500);
        submit(screen, screen.findViewById(R.id.pay));
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());
        // The payment stand-ins answer unpaid.
        pay(screen, R.id.alipay);
        assertEquals("支付宝支付暂不可用", ShadowToast.getTextOfLatestToast());
        // WeChat Pay asks the server for the WeChat order, then finds no WeChat to hand it to.
        pay(screen, R.id.wxpay);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The server keeps the prepay id it created, which shows the WeChat order request reached
        // it.
        assertNotNull(server.getWxPrepayId("P202406240007"));
        assertFalse(screen.isFinishing());

        // Order 2 is paid already.
        PayActivity paid = openPay(2, "P202406030002", 2964);
        pay(paid, R.id.offline_pay);
        assertEquals("该订单无需支付", ShadowToast.getTextOfLatestToast());
        pay(paid, R.id.wxpay);
        assertEquals("该订单无需支付", ShadowToast.getTextOfLatestToast());
        // No prepay id is created for an order that is already paid.
        assertNull(server.getWxPrepayId("P202406030002"));
        assertFalse(paid.isFinishing());

        login();
        // Order 7 is still unpaid after all the refusals.
        assertEquals(1, order(7).getOrderState());
    }

    @Test
    public void aPaymentThatGoesThroughClosesThePayScreen() throws Exception {
        // Presets the result AlipayHelper reports for the next payment, so this payment is taken
        // as paid.
        AlipayHelper.setResultForTest("9000", "");
        PayActivity alipay = openPay(7, "P202406240007", 2500);
        pay(alipay, R.id.alipay);
        assertTrue(alipay.isFinishing());
    }
}
