/*
 * Exercises the store tab of MainActivity and the screens it opens, namely brand and goods
 * editing, the store menu, sharing to WeChat and the shop's QR card, against the server. openMain
 * builds MainActivity and keeps its StoreFragment and the two lists, brands on the left and goods
 * on the right, in fields that the helpers and tests read; openStoreTab logs in first and waits
 * for the goods. The row helpers build each row with the adapter's getView instead of reading
 * laid-out children and skip the header row, so rows off screen count too. A screen started by a
 * tap is built from its intent by follow, and returnResult hands a finished child's result back to
 * the parent by hand, because Robolectric does not deliver it. Server state is read back through
 * PcwApi with a Capture that the test blocks on.
 */
package com.sysanor.pcwsupplier.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.activity.BuildingMaterialsActivity;
import com.sysanor.pcwsupplier.activity.ClassificationAddActivity;
import com.sysanor.pcwsupplier.activity.ClassificationManageActivity;
import com.sysanor.pcwsupplier.activity.CommodityManageActivity;
import com.sysanor.pcwsupplier.activity.DialogActivity;
import com.sysanor.pcwsupplier.activity.EditCommodityActivity;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.activity.MainActivity;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.dialog.ShoppingCartAddDialog;
import com.sysanor.pcwsupplier.library.PhotoViewLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The store tab as MainActivity shows it after login, and the screens it opens. */
public class StoreTest extends ServerTest {
    /**
     * Set by openMain; aFailedLoadOffersARetry keeps using the same screen after the server has
     * been restarted.
     */
    private MainActivity main;
    private StoreFragment store;
    private ListView brands;
    private ListView goods;

    /** Logs in and opens the main screen on the store tab, waiting for the first brand's goods. */
    private void openStoreTab() throws InterruptedException {
        login();
        openMain();
        // Row 0 of the goods list is its add-goods header, so a count above 1 means that at least
        // one product has arrived.
        waitUntil(() -> goods.getAdapter().getCount() > 1);
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The store fragment is the content that MainActivity shows when it is first built.
        store = (StoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        brands = main.findViewById(R.id.listleft);
        goods = main.findViewById(R.id.listright);
    }

    /** The rows' text of a list that has a header row, which is left out. */
    private static List<String> rows(ListView list, int id) {
        List<String> rows = new ArrayList<>();
        // getView with no view to reuse inflates a fresh row for each position, which covers rows
        // that are not laid out.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
            rows.add(text(list.getAdapter().getView(i, null, list), id));
        return rows;
    }

    private static View row(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        return list.getAdapter().getView(position, null, list);
    }

    private static View header(ListView list, int id) {
        // Position 0 is the header row, built fresh to reach its buttons.
        return list.getAdapter().getView(0, null, list).findViewById(id);
    }

    /** Taps a brand and waits until the goods pane shows the given first product. */
    private void chooseBrand(int index, String firstProduct) throws InterruptedException {
        int position = brands.getHeaderViewsCount() + index;
        // The position is passed as both position and id.
        brands.performItemClick(brands.getAdapter().getView(position, null, brands), position, position);
        // The previous brand's goods stay listed until the new answer arrives, so the wait checks
        // the first product as well as the count.
        waitUntil(() -> goods.getAdapter().getCount() > 1 && rows(goods, R.id.desc).get(0).startsWith(firstProduct));
    }

    /** The next screen that the activity started, built with the intent it sent. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Taking the intent removes it from the queue, so each started screen can be followed
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Hands the finished child's result back to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The request is a copy of the child's own intent, which is what receiveResult matches
        // against the intents the parent started for a result.
        Intent request = new Intent(child.getIntent());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Opens the product's edit choice (a RemindDialog) as its 编辑 button does. */
    private Dialog openEditChoice(int index) {
        waitOutTapGuard();
        click(row(goods, index).findViewById(R.id.editor));
        Dialog choice = ShadowDialog.getLatestDialog();
        // The same dialog offers both choices: ok edits and close deletes, as the tests below use
        // them.
        assertEquals("请选择删除或编辑商品", text(choice.getWindow().getDecorView(), R.id.msg));
        return choice;
    }

    private static List<Product> goodsOf(long brandId) throws InterruptedException {
        Capture<List<Product>> list = new Capture<List<Product>>() {
        };
        PcwApi.listAllGoods(brandId, list);
        return list.await().data;
    }

    /**
     * The answer has one entry per variant of the goods.
     */
    private static List<Product> detail(long goodsId) throws InterruptedException {
        Capture<List<Product>> detail = new Capture<List<Product>>() {
        };
        PcwApi.getGoodsDetail(goodsId, detail);
        return detail.await().data;
    }

    @Test
    public void storeTabShowsBrandsAndTheChosenBrandsGoods() throws Exception {
        openStoreTab();
        assertEquals("店铺主页", text(main.getWindow().getDecorView(), R.id.fragment_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.QR_code).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.left_button).getVisibility());
        // Brands in server order, and the first brand's goods are listed on opening.
        assertEquals(List.of("金石瓷砖", "清泉卫浴", "坚固五金"), rows(brands, R.id.txt_leftname));
        assertEquals(List.of("仿古砖 JS-6601", "抛光砖 JS-8802"), rows(goods, R.id.desc));
        // The price shows its unit after the slash.
        assertEquals("¥28.50/片", text(row(goods, 0), R.id.price));

        chooseBrand(1, "单把手面盆龙头");
        assertEquals(List.of("单把手面盆龙头 QQ-L101", "连体马桶 QQ-M300"), rows(goods, R.id.desc));
        // The chosen brand is marked by an orange name.
        assertEquals(main.getColor(R.color.orange),
                ((TextView) row(brands, 1).findViewById(R.id.txt_leftname)).getCurrentTextColor());

        // A tap on a product opens its sheet with one choice per variant
        waitOutTapGuard();
        // Past the header, to the second product of 清泉卫浴.
        int position = goods.getHeaderViewsCount() + 1;
        goods.performItemClick(goods.getAdapter().getView(position, null, goods), position, position);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShoppingCartAddDialog
                && ShadowDialog.getLatestDialog().isShowing());
        RadioGroup variants = ShadowDialog.getLatestDialog().findViewById(R.id.group_color);
        // One radio button per variant, named by its colour text.
        assertEquals(2, variants.getChildCount());
        assertEquals("坑距300", ((RadioButton) variants.getChildAt(0)).getText().toString());

        // Its seeded picture loads from the server: a tap on it opens the photo gallery
        click(ShadowDialog.getLatestDialog().findViewById(R.id.product_img));
        PhotoViewLayout gallery = ShadowDialog.getLatestDialog().findViewById(R.id.photo_layout);
        waitUntil(gallery::isLoaded);
    }

    @Test
    public void storeMenuOpensBrandManagementAndThePreview() throws Exception {
        openStoreTab();
        // R.id.img opens the store menu dialog, whose entries lead to brand management and the
        // preview.
        click(main.findViewById(R.id.img));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.type_manage));
        assertEquals(ClassificationManageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(main.findViewById(R.id.img));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.store_preview));
        assertEquals(BuildingMaterialsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addABrandFromTheBrandList() throws Exception {
        openStoreTab();
        click(header(brands, R.id.add_type));
        ClassificationAddActivity add = follow(main, ClassificationAddActivity.class);
        type(add.getWindow().getDecorView(), R.id.sort_name, "美缝剂");
        click(add.rightTextView);
        waitUntil(add::isFinishing);
        returnResult(main, add);
        // The returned result makes the store reload its brands, and the new one is listed last.
        waitUntil(() -> rows(brands, R.id.txt_leftname).size() == 4);
        assertEquals("美缝剂", rows(brands, R.id.txt_leftname).get(3));
    }

    @Test
    public void addGoodsWithVariantsAndAPicture() throws Exception {
        openStoreTab();
        chooseBrand(2, "不锈钢合页");
        click(header(goods, R.id.add_goods));
        EditCommodityActivity edit = follow(main, EditCommodityActivity.class);
        View screen = edit.getWindow().getDecorView();
        // The form starts with the brand that was chosen in the store.
        assertEquals("坚固五金", text(screen, R.id.goods_brand));
        type(screen, R.id.goods_name, "防盗门锁");
        type(screen, R.id.goods_model, "JG-F9");
        type(screen, R.id.goods_unit, "把");
        type(screen, R.id.goods_min_amount, "2");
        // The form starts with one empty variant row, and add_variant appends another.
        LinearLayout variants = edit.findViewById(R.id.variant_list);
        type(variants.getChildAt(0), R.id.variant_color, "红古铜");
        type(variants.getChildAt(0), R.id.variant_price, "260");
        click(edit.findViewById(R.id.add_variant));
        type(variants.getChildAt(1), R.id.variant_color, "拉丝银");
        type(variants.getChildAt(1), R.id.variant_price, "280.5");

        click(variants.getChildAt(0).findViewById(R.id.variant_add_picture));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picture comes back as a file URI, as a gallery pick would give.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(edit))));
        LinearLayout pictures = variants.getChildAt(0).findViewById(R.id.variant_pictures);
        // The picked picture shows as a thumbnail in that variant's row.
        waitUntil(() -> pictures.getChildCount() == 1);

        click(edit.rightTextView);
        waitUntil(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        returnResult(main, edit);
        // The store reloads from its first brand
        waitUntil(() -> rows(goods, R.id.desc).get(0).startsWith("仿古砖"));
        chooseBrand(2, "不锈钢合页");
        // The new goods are listed after the two that were already there.
        assertEquals(List.of("不锈钢合页 JG-H40", "静音门锁 JG-S8", "防盗门锁 JG-F9"), rows(goods, R.id.desc));

        // Brand id 3 is the third brand, 坚固五金, and its third goods are the new ones; their detail
        // has one entry per variant.
        List<Product> added = detail(goodsOf(3).get(2).getId());
        assertEquals(2, added.size());
        assertEquals("红古铜", added.get(0).getColor().getColor());
        assertEquals(260, added.get(0).getPrice(), 0);
        // The minimum amount from the form is stored with each variant.
        assertEquals(2, added.get(0).getMinAmount());
        assertEquals(1, added.get(0).getImgs().size());
        assertEquals(280.5, added.get(1).getPrice(), 0);
        // Only the first variant was given a picture.
        assertEquals(0, added.get(1).getImgs().size());
    }

    /** A small picture in the app's cache, as the gallery hands one over. */
    private static File picture(Activity activity) throws Exception {
        // An 8 by 8 PNG is written into the activity's cache folder.
        File file = new File(activity.getCacheDir(), "lock.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void editGoodsThroughItsEditChoice() throws Exception {
        openStoreTab();
        click(openEditChoice(0).findViewById(R.id.ok));
        // The edit screen can open later than the tap, so the test waits for it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        EditCommodityActivity edit = follow(main, EditCommodityActivity.class);
        View screen = edit.getWindow().getDecorView();
        assertEquals("编辑商品", edit.titleView.getText().toString());
        assertEquals("仿古砖", text(screen, R.id.goods_name));
        assertEquals("JS-6601", text(screen, R.id.goods_model));
        assertEquals("10", text(screen, R.id.goods_min_amount));
        // The brand name arrives after the rest of the form has been filled.
        waitUntil(() -> text(screen, R.id.goods_brand).equals("金石瓷砖"));
        LinearLayout variants = edit.findViewById(R.id.variant_list);
        // Goods 1 starts with three variants.
        assertEquals(3, variants.getChildCount());
        assertEquals("600×600 灰色", text(variants.getChildAt(1), R.id.variant_color));
        assertEquals("28.5", text(variants.getChildAt(1), R.id.variant_price));

        type(screen, R.id.goods_name, "仿古砖（新）");
        type(variants.getChildAt(1), R.id.variant_price, "30");
        // Removing the third variant leaves two, which the server's detail confirms.
        click(variants.getChildAt(2).findViewById(R.id.variant_delete));
        click(edit.rightTextView);
        waitUntil(edit::isFinishing);
        returnResult(main, edit);

        List<Product> saved = detail(1);
        assertEquals(2, saved.size());
        assertEquals(30, saved.get(1).getPrice(), 0);
        // The store reloads
        waitUntil(() -> rows(goods, R.id.desc).get(0).equals("仿古砖（新） JS-6601"));
    }

    @Test
    public void deleteGoodsThroughItsEditChoice() throws Exception {
        openStoreTab();
        click(openEditChoice(1).findViewById(R.id.close));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first product is left after the delete, both on screen and on the server.
        assertEquals(List.of("仿古砖 JS-6601"), rows(goods, R.id.desc));
        assertEquals(1, goodsOf(1).size());
    }

    @Test
    public void shareTheShopToWechat() throws Exception {
        openStoreTab();
        click(main.findViewById(R.id.share));
        // Robolectric has no WeChat installed, so sharing stops at a toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // With WeChat there, the shop's card goes to a chat
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // The proxy answers true to any boolean call, so the installed check passes, and it
        // records every request given to sendReq.
        store.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq"))
                        sent.add((SendMessageToWX.Req) args[0]);
                    return method.getReturnType() == boolean.class ? true : null;
                });
        click(main.findViewById(R.id.share));
        waitUntil(() -> sent.size() == 1);
        SendMessageToWX.Req req = sent.get(0);
        // The card goes to a single chat, titled with the shop's name.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("示例建材商行", req.message.title);
        WXMiniProgramObject card = (WXMiniProgramObject) req.message.mediaObject;
        // The mini-program path and the web fallback both carry the shop's number.
        assertEquals("pages/shop/shop?sn=S0001", card.path);
        assertTrue(card.webpageUrl.endsWith("/shop/S0001"));
        assertNotNull(req.message.thumbData);
    }

    @Test
    public void shopQrCardShowsTheShopsLink() throws Exception {
        openStoreTab();
        click(main.findViewById(R.id.QR_code));
        DialogActivity card = follow(main, DialogActivity.class);
        assertEquals("张经理", text(card.getWindow().getDecorView(), R.id.user_name));
        ImageView code = card.findViewById(R.id.qr_code);
        waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The QR bitmap's pixels are read out so that ZXing can decode what the card encodes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded link is the failure message, to show what was read.
        assertTrue(link, link.endsWith("/shop/S0001"));

        click(card.findViewById(R.id.close));
        assertTrue(card.isFinishing());
    }

    @Test
    public void manageGoodsInItsOwnScreen() throws Exception {
        login();
        // The goods list in its own screen, with a back button in place of the QR code.
        CommodityManageActivity manage = Robolectric.buildActivity(CommodityManageActivity.class).setup().get();
        ListView list = manage.findViewById(R.id.listright);
        waitUntil(() -> list.getAdapter().getCount() > 1);
        View screen = manage.getWindow().getDecorView();
        assertEquals("商品管理", text(screen, R.id.fragment_title));
        assertEquals(View.GONE, manage.findViewById(R.id.QR_code).getVisibility());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.left_button).getVisibility());
        assertEquals(List.of("仿古砖 JS-6601", "抛光砖 JS-8802"), rows(list, R.id.desc));
        click(manage.findViewById(R.id.left_button));
        assertTrue(manage.isFinishing());
    }

    @Test
    public void storeTabWithoutASessionOpensLogin() throws Exception {
        // No login: the store tab sends the user to LoginActivity.
        openMain();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The QR card finishes at once without a session and also opens login.
        DialogActivity card = Robolectric.buildActivity(DialogActivity.class).setup().get();
        waitUntil(card::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeWithoutBrandsOffersToAddOne() throws Exception {
        login();
        // Each brand's goods are deleted before the brand itself, for brand ids 1 to 3; a non-null
        // answer marks each brand delete as done.
        for (long brandId = 1; brandId <= 3; brandId++) {
            for (Product product : goodsOf(brandId)) {
                Capture<JSONObject> deleted = new Capture<JSONObject>() {
                };
                PcwApi.deleteGoods(product, deleted);
                deleted.await();
            }
            Capture<String> deleted = new Capture<String>() {
            };
            PcwApi.deleteBrand(brandId, deleted);
            assertNotNull(deleted.await().data);
        }
        openMain();
        View empty = main.findViewById(R.id.layout);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // With no brands, the empty layout replaces the list head and offers to add a brand.
        assertEquals(View.GONE, main.findViewById(R.id.layout_head).getVisibility());
        click(empty.findViewById(R.id.add_goods));
        assertEquals(ClassificationAddActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsGoneFromTheServerCanNeitherBeEditedNorDeleted() throws Exception {
        openStoreTab();
        // The goods are deleted on the server while the tab still lists them.
        Capture<JSONObject> deleted = new Capture<JSONObject>() {
        };
        PcwApi.deleteGoods(goodsOf(1).get(0), deleted);
        deleted.await();

        ShadowToast.reset();
        // Editing asks the server first; gone goods give a toast and no screen is started.
        click(openEditChoice(0).findViewById(R.id.ok));
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ShadowToast.reset();
        click(openEditChoice(0).findViewById(R.id.close));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Deleting gone goods is refused, and the list keeps both rows.
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("仿古砖 JS-6601", "抛光砖 JS-8802"), rows(goods, R.id.desc));
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        login();
        // With the server stopped before the screen opens, the first load fails.
        server.stop();
        openMain();
        View empty = main.findViewById(R.id.error_layout);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE
                && "加载失败，点击重试".equals(((TextView) ((LinearLayout) empty).getChildAt(1)).getText().toString()));

        // A new server is started, and login() runs again against it before the retry is tapped.
        server = stubserver.SupplierServer.start();
        login();
        click(empty);
        waitUntil(() -> goods.getAdapter().getCount() > 1);
        assertEquals(View.GONE, empty.getVisibility());
        // The retry reloads the brands as well as the goods.
        assertEquals(List.of("金石瓷砖", "清泉卫浴", "坚固五金"), rows(brands, R.id.txt_leftname));
    }
}
