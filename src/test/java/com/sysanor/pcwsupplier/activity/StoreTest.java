/*
 * Tests the brand, store preview, freight template, promotion and browser screens against the test
 * server. Each test logs in, opens a screen, drives it with taps, typing and dialogs, then checks
 * both the shown rows and the server's own data, which the Capture-based helpers fetch
 * synchronously through PcwApi. follow opens whatever activity a screen last started. returnResult
 * hands the child's result back. tap sends synthetic touches to RecyclerView rows. The expected
 * lists are what the server holds when a test begins: three brands, two freight templates and two
 * promotions.
 */
package com.sysanor.pcwsupplier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BrowerActivity;
import com.sysanor.pcwsupplier.bean.Brand;
import com.sysanor.pcwsupplier.bean.Freight;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.bean.Promotion;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Brands, the store preview, freight templates, promotions and the browser screen. */
public class StoreTest extends ServerTest {

    /** The next screen that the activity started, built with the intent it sent. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the recorded intent off the queue. The class is checked
        // before the screen is opened with that same intent, so its extras reach the child.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Hands the finished child's result back to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        // child.getIntent() is the intent follow took from the parent, and Robolectric uses it to
        // find the request code the parent started the child with. A child that has not finished
        // has no result to return, so it is rejected first.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    private static View screen(Activity activity) {
        // The decor view is the window's root, so the text and type helpers search every view of
        // the screen.
        return activity.getWindow().getDecorView();
    }

    /** The text of each shown row of a list, after a layout pass. */
    private static List<String> rows(RecyclerView list, int id) {
        // Pending adapter updates and layout run on the main looper; without idling, the children
        // would still show the old data. Only laid-out children are read, and rows without the
        // given view are skipped.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null)
                rows.add(view.getText().toString());
        }
        return rows;
    }

    /** Taps (or long-presses) a row of the list, or its child view of the given id (0: the row). */
    private static void tap(RecyclerView list, int position, int childId, boolean longPress) {
        // A second tap soon after the last would count as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row must already be laid out, or the view holder is null.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = childId == 0 ? row : row.findViewById(childId);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        // The list takes touches in its own coordinates, so the target's screen position is made
        // relative to the list and moved to its centre. For example, a target at screen x 300 and
        // width 100 in a list at x 0 gives x = 350.
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for a second lets the long-press timeout fire before the up event.
        if (longPress)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Click and long-click handlers run from posted messages, so the looper is drained before
        // the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the row of a choice list shows the ticked box. */
    private static boolean ticked(RecyclerView list, int position) {
        ImageView box = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb);
        // A row counts as ticked when its box drawable was created from the pressed-checkbox
        // resource, as Robolectric records it.
        return shadowOf(box.getDrawable()).getCreatedFromResId() == R.drawable.ic_checkbox_press;
    }

    /**
     * Takes the most recent dialog to be a support AlertDialog and presses its positive button.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static List<Brand> brands() throws InterruptedException {
        // The empty braces make an anonymous subclass, which keeps the full generic type in its
        // class signature, where it can be read at run time.
        Capture<List<Brand>> brands = new Capture<List<Brand>>() {
        };
        PcwApi.listBrands(brands);
        // await blocks until the API callback arrives. Only its data list is returned.
        return brands.await().data;
    }

    private static List<String> brandNames() throws InterruptedException {
        List<String> names = new ArrayList<>();
        for (Brand brand : brands())
            names.add(brand.getName());
        return names;
    }

    private static List<Freight> freights() throws InterruptedException {
        Capture<List<Freight>> freights = new Capture<List<Freight>>() {
        };
        PcwApi.listShipping(freights);
        return freights.await().data;
    }

    private static List<Promotion> promotions() throws InterruptedException {
        Capture<List<Promotion>> promotions = new Capture<List<Promotion>>() {
        };
        PcwApi.listPromotions(promotions);
        return promotions.await().data;
    }

    private static void addBrand(String name) throws InterruptedException {
        Capture<Brand> added = new Capture<Brand>() {
        };
        PcwApi.addBrand(name, added);
        added.await();
    }

    /** A small picture in the app's cache, as the gallery hands one over. */
    private static Uri picture(Activity activity, String name) throws Exception {
        // Writes an 8×8 PNG into the cache directory. Uri.fromFile turns it into a file URI like
        // the one a picker returns.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the brand management screen and waits for its rows. */
    private static ClassificationManageActivity openBrandManagement() throws InterruptedException {
        ClassificationManageActivity manage = open(ClassificationManageActivity.class, null);
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        // The brands load asynchronously, so the helper waits until at least one row is shown.
        waitUntil(() -> rows(list, R.id.brand_name).size() > 0);
        return manage;
    }

    @Test
    public void renameABrand() throws Exception {
        login();
        ClassificationManageActivity manage = openBrandManagement();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        assertEquals(List.of("金石瓷砖", "清泉卫浴", "坚固五金"), rows(list, R.id.brand_name));
        // Row 1's edit button opens a dialog filled with that brand's current name.
        tap(list, 1, R.id.edit, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("清泉卫浴", text(dialog.getWindow().getDecorView(), R.id.ed_name));
        type(dialog.getWindow().getDecorView(), R.id.ed_name, "清泉洁具");
        click(dialog.findViewById(R.id.ok));
        waitUntil(() -> rows(list, R.id.brand_name).contains("清泉洁具"));
        // The server keeps the renamed brand in its place.
        assertEquals(List.of("金石瓷砖", "清泉洁具", "坚固五金"), brandNames());
    }

    @Test
    public void deleteAnEmptyBrand() throws Exception {
        login();
        // The brand is added through the API before the screen opens, so it is loaded as the
        // fourth row, at position 3.
        addBrand("美缝剂");
        ClassificationManageActivity manage = openBrandManagement();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        tap(list, 3, R.id.delete, false);
        confirm();
        waitUntil(() -> rows(list, R.id.brand_name).size() == 3);
        assertEquals(List.of("金石瓷砖", "清泉卫浴", "坚固五金"), brandNames());

        // Leaving the screen asks its caller to reload
        click(manage.leftButton);
        // RESULT_OK is what tells the caller to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
    }

    @Test
    public void chooseTheBrandOfNewGoods() throws Exception {
        login();
        // The brand list goes as JSON, and index 1 preselects the second brand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCommodityActivity.class)
                .putExtra("brand", JSON.toJSONString(brands())).putExtra("index", 1);
        EditCommodityActivity edit = open(EditCommodityActivity.class, intent);
        assertEquals("清泉卫浴", text(screen(edit), R.id.goods_brand));
        click(edit.findViewById(R.id.goods_brand));
        ClassificationSelectActivity select = follow(edit, ClassificationSelectActivity.class);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list, R.id.title).size() == 3);
        // The brand chosen so far is ticked
        assertTrue(ticked(list, 1));

        // Tapping a whole row (child id 0) chooses it and must finish the select screen, which
        // returnResult asserts.
        tap(list, 2, 0, false);
        returnResult(edit, select);
        assertEquals("坚固五金", text(screen(edit), R.id.goods_brand));
    }

    @Test
    public void previewTheStore() throws Exception {
        login();
        BuildingMaterialsActivity preview = open(BuildingMaterialsActivity.class, null);
        ListView brands = preview.findViewById(R.id.listleft);
        ListView goods = preview.findViewById(R.id.listright);
        // Two goods means the first brand's goods have loaded. The brand column holds all three
        // brands.
        waitUntil(() -> goods.getAdapter().getCount() == 2);
        assertEquals(3, brands.getAdapter().getCount());
        assertEquals("仿古砖 JS-6601", text(goods.getAdapter().getView(0, null, goods), R.id.desc));

        // Selects the third brand, at position 2, and waits until the goods column shows that
        // brand's first item.
        brands.performItemClick(brands.getAdapter().getView(2, null, brands), 2, 2);
        waitUntil(() -> text(goods.getAdapter().getView(0, null, goods), R.id.desc).equals("不锈钢合页 JG-H40"));
        assertEquals("¥158.00/把", text(goods.getAdapter().getView(1, null, goods), R.id.price));
    }

    /** Opens the freight template list and waits for its rows. */
    private static FreightListActivity openFreights(int rows) throws InterruptedException {
        FreightListActivity freights = open(FreightListActivity.class, null);
        RecyclerView list = freights.findViewById(R.id.recyclerView);
        // The wait is for the exact count, so the caller must pass the number of templates the
        // server holds.
        waitUntil(() -> rows(list, R.id.shipping_name).size() == rows);
        return freights;
    }

    /**
     * Types all five fields each time, so a later call overwrites every value left by an earlier
     * one.
     */
    private static void fillFreight(Activity edit, String name, String basicFee, String basicValue,
                                    String stepFee, String stepValue) {
        type(screen(edit), R.id.shipping_name, name);
        type(screen(edit), R.id.basic_fee, basicFee);
        type(screen(edit), R.id.basic_value, basicValue);
        type(screen(edit), R.id.step_fee, stepFee);
        type(screen(edit), R.id.step_value, stepValue);
    }

    @Test
    public void addAFreightTemplate() throws Exception {
        login();
        FreightListActivity freights = openFreights(2);
        RecyclerView list = freights.findViewById(R.id.recyclerView);
        // The fee line joins the base quantity and fee with the step quantity and fee, both fees
        // shown with two decimals.
        assertEquals("起步 100片 ¥50.00，每增加 50片 加 ¥20.00", rows(list, R.id.shipping_fee).get(0));
        click(freights.rightTextView);
        FreightStencilEditActivity edit = follow(freights, FreightStencilEditActivity.class);
        assertEquals("新建运费模版", edit.titleView.getText().toString());
        fillFreight(edit, "专车配送", "200", "1车", "150", "1车");
        click(edit.rightTextView);
        // Saving is asynchronous, so the screen finishes only once the server has answered.
        waitUntil(edit::isFinishing);
        returnResult(freights, edit);
        // The returned result makes the list reload, and the new template is appended as the
        // third.
        waitUntil(() -> rows(list, R.id.shipping_name).size() == 3);
        assertEquals("专车配送", freights().get(2).getShippingName());
        assertEquals(200, freights().get(2).getBasicFee(), 0);
    }

    @Test
    public void editAFreightTemplate() throws Exception {
        login();
        FreightListActivity freights = openFreights(2);
        RecyclerView list = freights.findViewById(R.id.recyclerView);
        // Tapping row 1 opens the editor for that existing template, so the title and fields come
        // filled.
        tap(list, 1, 0, false);
        FreightStencilEditActivity edit = follow(freights, FreightStencilEditActivity.class);
        assertEquals("编辑运费模版", edit.titleView.getText().toString());
        assertEquals("物流托运", text(screen(edit), R.id.shipping_name));
        assertEquals("1吨", text(screen(edit), R.id.basic_value));
        type(screen(edit), R.id.step_fee, "60");
        click(edit.rightTextView);
        waitUntil(edit::isFinishing);
        returnResult(freights, edit);
        // Only the step fee changed. The count stays at two, so the save edited the template and
        // did not add one.
        waitUntil(() -> rows(list, R.id.shipping_fee).get(1).endsWith("加 ¥60.00"));
        assertEquals(60, freights().get(1).getStepFee(), 0);
        assertEquals(2, freights().size());
    }

    @Test
    public void deleteAFreightTemplate() throws Exception {
        login();
        FreightListActivity freights = openFreights(2);
        RecyclerView list = freights.findViewById(R.id.recyclerView);
        // A long press, not a tap, asks to delete the template.
        tap(list, 0, 0, true);
        confirm();
        waitUntil(() -> rows(list, R.id.shipping_name).size() == 1);
        assertEquals(List.of("物流托运"), rows(list, R.id.shipping_name));
        assertEquals(1, freights().size());
    }

    @Test
    public void chooseAFreightTemplate() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreightSelectActivity.class)
                .putExtra("logistics", "物流托运");
        FreightSelectActivity select = open(FreightSelectActivity.class, intent);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list, R.id.title).size() == 2);
        assertTrue(ticked(list, 1));
        tap(list, 0, 0, false);
        // Choosing finishes at once, with the chosen template as JSON in the "freight" extra.
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Freight chosen = JSON.parseObject(shadowOf(select).getResultIntent().getStringExtra("freight"), Freight.class);
        assertEquals("同城配送", chosen.getShippingName());
    }

    /** Opens the promotion list and waits for its rows. */
    private static PromotionActivity openPromotions(int rows) throws InterruptedException {
        PromotionActivity promotions = open(PromotionActivity.class, null);
        RecyclerView list = promotions.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list, R.id.name).size() == rows);
        return promotions;
    }

    @Test
    public void listAndDeletePromotions() throws Exception {
        login();
        PromotionActivity promotions = openPromotions(2);
        RecyclerView list = promotions.findViewById(R.id.recyclerView);
        assertEquals(List.of("清泉卫浴新品到店", "仿古砖夏季特惠"), rows(list, R.id.name));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The first promotion shows its first picture slot and hides the second.
        assertEquals(View.VISIBLE, first.findViewById(R.id.img1).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.img2).getVisibility());

        tap(list, 0, R.id.delete, false);
        confirm();
        waitUntil(() -> rows(list, R.id.name).size() == 1);
        assertEquals(List.of("仿古砖夏季特惠"), rows(list, R.id.name));
        assertEquals(1, promotions().size());
    }

    @Test
    public void releaseAPromotionWithAPicture() throws Exception {
        login();
        PromotionActivity promotions = openPromotions(2);
        click(promotions.rightButton);
        ReleasePromotionActivity release = follow(promotions, ReleasePromotionActivity.class);
        type(screen(release), R.id.title, "五金开学季");
        type(screen(release), R.id.desc, "合页满50对包邮");
        // The counter counts characters of the text: the eight characters typed give "8/200".
        assertEquals("8/200", text(screen(release), R.id.num_view));
        click(release.findViewById(R.id.add_img));
        Intent pick = shadowOf(release).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the ACTION_PICK intent as the gallery would, with the cached picture's URI.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(release, "hinge.png")));
        assertEquals(View.VISIBLE, release.findViewById(R.id.img1).getVisibility());

        click(release.findViewById(R.id.commit));
        waitUntil(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        returnResult(promotions, release);
        RecyclerView list = promotions.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list, R.id.name).size() == 3);
        // The new promotion is listed first, and the server keeps its one picture.
        assertEquals("五金开学季", rows(list, R.id.name).get(0));
        assertEquals(1, promotions().get(0).getImgs().size());
    }

    @Test
    public void browserOpensTheGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowerActivity.class)
                .putExtra("url", "http://www.supplier.example/shop/S0001");
        BrowerActivity browser = open(BrowerActivity.class, intent);
        WebView web = browser.findViewById(R.id.web_view);
        assertEquals("http://www.supplier.example/shop/S0001", shadowOf(web).getLastLoadedUrl());
    }

    /** Clicks and waits for a toast; returns its text. */
    private static String toastAfter(View view) throws InterruptedException {
        // Clearing old toasts first keeps an earlier toast from satisfying the wait.
        ShadowToast.reset();
        click(view);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String emptyText(Activity activity) {
        View empty = activity.findViewById(R.id.error_layout);
        // Reports "hidden" when the empty view is not shown. Otherwise it reads the empty view's
        // second child, taken to be its message TextView.
        return empty.getVisibility() != View.VISIBLE ? "hidden"
                : ((TextView) ((ViewGroup) empty).getChildAt(1)).getText().toString();
    }

    @Test
    public void brandNamesMustBeGivenAndNew() throws Exception {
        login();
        ClassificationAddActivity add = open(ClassificationAddActivity.class, null);
        // A name of only spaces counts as missing. The name of an existing brand is refused, and
        // the screen stays open.
        type(screen(add), R.id.sort_name, "  ");
        assertEquals("请输入添加的分类名", toastAfter(add.rightTextView));
        type(screen(add), R.id.sort_name, "清泉卫浴");
        assertEquals("该分类已存在", toastAfter(add.rightTextView));
        assertFalse(add.isFinishing());

        ClassificationManageActivity manage = openBrandManagement();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        tap(list, 0, R.id.edit, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rename dialog refuses a blank name and a name another brand already has. The
        // server's brands are unchanged.
        type(dialog.getWindow().getDecorView(), R.id.ed_name, " ");
        assertEquals("请输入分类名称", toastAfter(dialog.findViewById(R.id.ok)));
        tap(list, 0, R.id.edit, false);
        dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.ed_name, "坚固五金");
        assertEquals("该分类已存在", toastAfter(dialog.findViewById(R.id.ok)));
        assertEquals(List.of("金石瓷砖", "清泉卫浴", "坚固五金"), brandNames());
    }

    @Test
    public void aBrandWithGoodsIsKept() throws Exception {
        login();
        ClassificationManageActivity manage = openBrandManagement();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        // The brand at row 2 still has goods, so the server refuses the delete, the toast explains
        // why and the rows stay as they were.
        tap(list, 2, R.id.delete, false);
        ShadowToast.reset();
        confirm();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该分类下还有商品，不能删除", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("金石瓷砖", "清泉卫浴", "坚固五金"), rows(list, R.id.brand_name));
    }

    @Test
    public void goodsFormRefusesIncompleteInput() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCommodityActivity.class)
                .putExtra("brand", JSON.toJSONString(brands())).putExtra("index", -1);
        EditCommodityActivity edit = open(EditCommodityActivity.class, intent);
        assertEquals("添加商品", edit.titleView.getText().toString());
        assertEquals("请输入商品名称", toastAfter(edit.rightTextView));
        type(screen(edit), R.id.goods_name, "水龙头");
        assertEquals("请选择商品分类", toastAfter(edit.rightTextView));
        edit.setBrand(brands().get(1));

        LinearLayout variants = edit.findViewById(R.id.variant_list);
        // The form starts with one variant row. Deleting it leaves none, and the added row takes
        // its place at index 0.
        click(variants.getChildAt(0).findViewById(R.id.variant_delete));
        assertEquals("请添加商品规格", toastAfter(edit.rightTextView));
        click(edit.findViewById(R.id.add_variant));
        View variant = variants.getChildAt(0);
        assertEquals("请填写规格/颜色", toastAfter(edit.rightTextView));
        type(variant, R.id.variant_color, "镀铬");
        assertEquals("请输入正确的价格", toastAfter(edit.rightTextView));
        type(variant, R.id.variant_price, "0");
        assertEquals("价格至少0.01", toastAfter(edit.rightTextView));
        assertFalse(edit.isFinishing());
        Capture<List<Product>> goods = new Capture<List<Product>>() {
        };
        PcwApi.listAllGoods(2, goods);
        // Nothing was saved, so the server's listing still holds its two goods.
        assertEquals(2, goods.await().data.size());
    }

    @Test
    public void freightFormRefusesIncompleteOrTakenTemplates() throws Exception {
        login();
        FreightStencilEditActivity edit = open(FreightStencilEditActivity.class, null);
        // An empty base quantity is caught first. The fee "." fills every field but fails to
        // parse. Once both are fixed, the name of an existing template is refused.
        fillFreight(edit, "同城配送", "30", "", "10", "10片");
        assertEquals("信息填写不完整", toastAfter(edit.rightTextView));
        fillFreight(edit, "同城配送", ".", "50片", "10", "10片");
        assertEquals("请输入正确的运费", toastAfter(edit.rightTextView));
        type(screen(edit), R.id.basic_fee, "30");
        type(screen(edit), R.id.basic_value, "50片");
        assertEquals("该运费模版已存在", toastAfter(edit.rightTextView));
        assertFalse(edit.isFinishing());
        assertEquals(2, freights().size());
    }

    @Test
    public void promotionNeedsTitleAndTextAndTakesFourPictures() throws Exception {
        login();
        ReleasePromotionActivity release = open(ReleasePromotionActivity.class, null);
        assertEquals("请输入标题", toastAfter(release.findViewById(R.id.commit)));
        type(screen(release), R.id.title, "清仓");
        assertEquals("请输入内容", toastAfter(release.findViewById(R.id.commit)));

        // Each loop answers one picker request. After four pictures the fourth slot is shown and
        // the add button is hidden.
        for (int i = 0; i < 4; i++) {
            click(release.findViewById(R.id.add_img));
            Intent pick = shadowOf(release).getNextStartedActivity();
            shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(release, i + ".png")));
        }
        assertEquals(View.VISIBLE, release.findViewById(R.id.img4).getVisibility());
        assertEquals(View.GONE, release.findViewById(R.id.add_img).getVisibility());
        // Nothing was submitted, so the server still holds two promotions.
        assertEquals(2, promotions().size());
    }

    @Test
    public void emptyListsSayTheyHaveNoData() throws Exception {
        login();
        // Promotions deleted elsewhere: a pull clears the rows and stops the spinner
        PromotionActivity promotions = openPromotions(2);
        for (Promotion promotion : promotions()) {
            Capture<String> deleted = new Capture<String>() {
            };
            PcwApi.deletePromotion(promotion.getId(), deleted);
            deleted.await();
        }
        // Setting refreshing and calling onRefresh stands in for a pull. The empty view must show
        // its message and the spinner must stop.
        promotions.refresh.setRefreshing(true);
        promotions.onRefresh();
        waitUntil(() -> !"hidden".equals(emptyText(promotions)) && !emptyText(promotions).isEmpty());
        assertEquals("暂无数据", emptyText(promotions));
        assertFalse(promotions.refresh.isRefreshing());
        assertTrue(rows(promotions.findViewById(R.id.recyclerView), R.id.name).isEmpty());

        // So does a brand list that comes back empty, here another account's
        ClassificationManageActivity manage = openBrandManagement();
        // The list stays open while the session switches to an account whose brand list comes back
        // empty, so the refresh clears the rows.
        loginAs("13900000011");
        manage.refresh.setRefreshing(true);
        manage.onRefresh();
        waitUntil(() -> "暂无数据".equals(emptyText(manage)));
        assertFalse(manage.refresh.isRefreshing());
        assertTrue(rows(manage.findViewById(R.id.recyclerView), R.id.brand_name).isEmpty());

        login();
        FreightListActivity freights = openFreights(2);
        RecyclerView list = freights.findViewById(R.id.recyclerView);
        for (int i = 0; i < 2; i++) {
            // The lambda needs an effectively final count, so it is taken each turn: 1 after the
            // first delete, 0 after the second.
            int left = 1 - i;
            tap(list, 0, 0, true);
            confirm();
            waitUntil(() -> rows(list, R.id.shipping_name).size() == left);
        }
        assertEquals("暂无数据", emptyText(freights));
    }

    @Test
    public void screensWithoutASessionOpenLogin() throws Exception {
        ClassificationAddActivity add = open(ClassificationAddActivity.class, null);
        type(screen(add), R.id.sort_name, "美缝剂");
        click(add.rightTextView);
        // Without a session, saving a brand and merely loading promotions each start the login
        // screen. peek waits without taking the intent off the queue, so get can check it
        // afterwards.
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        PromotionActivity promotions = open(PromotionActivity.class, null);
        waitUntil(() -> shadowOf(promotions).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(promotions).getNextStartedActivity().getComponent().getClassName());
    }
}
