/*
 * Drives three screens that show only what their intent extras hand them, or the cart when no
 * intent is given, and checks the text and visibility of their views. Each test builds an intent,
 * opens the activity through the inherited open helper and reads view text with text(). No test
 * waits on the server.
 */
package com.sysanor.pcwsupplier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.util.CartManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Screens that only show what their intent or the cart hands them. */
public class ShownScreensTest extends ServerTest {
    /**
     * One product as a JSON array. The list test passes it as the data extra and also parses it
     * into the cart, so both ways of filling the list hold this single row. Its outPrice 12.5,
     * unit and count 3 make the row's price text "12.5/片x3".
     */
    private static final String PRODUCTS = "[{\"name\":\"瓷砖\",\"unit\":\"片\",\"count\":3,\"outPrice\":12.5,"
            + "\"model\":{\"name\":\"A1\"},\"color\":{\"color\":\"白色\"}}]";

    @Test
    public void incomeDetailShowsTheRecord() {
        // Money 120.5 and fee 1.2 are expected back with two decimals, "120.50" and "1.20". Type 1
        // picks the income detail title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeManageDetailActivity.class)
                .putExtra("type", 1).putExtra("time", "2026-12-01 10:00")
                .putExtra("data", "{\"money\":120.5,\"balance\":300,\"no\":\"T001\",\"type\":0,\"fee\":1.2}");
        IncomeManageDetailActivity income = open(IncomeManageDetailActivity.class, intent);
        assertEquals("收支详情", text(income, R.id.action_title));
        assertEquals("120.50", text(income, R.id.money));
        assertEquals("收入", text(income, R.id.type));
        assertEquals("入账金额", text(income, R.id.money_title));
        assertEquals("1.20", text(income, R.id.poundage));
        assertEquals("T001", text(income, R.id.order_number));

        // The same intent is reused, so putExtra replaces type and data while the time extra
        // stays. This record has no fee, and the type 2 screen is expected to hide the whole fee
        // row.
        intent.putExtra("type", 2).putExtra("data", "{\"money\":50,\"balance\":250,\"no\":\"W002\",\"type\":1}");
        IncomeManageDetailActivity withdrawal = open(IncomeManageDetailActivity.class, intent);
        assertEquals("提现详情", text(withdrawal, R.id.action_title));
        assertEquals("提现", text(withdrawal, R.id.type));
        assertEquals(View.GONE, withdrawal.findViewById(R.id.poundage_layout).getVisibility());
    }

    @Test
    public void orderProductListShowsTheGivenProductsOrTheCart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderProductListActivity.class)
                .putExtra("data", PRODUCTS);
        ListView list = open(OrderProductListActivity.class, intent).findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("瓷砖", text(row, R.id.name));
        assertEquals("型号：A1", text(row, R.id.model));
        assertEquals("颜色/规格：白色", text(row, R.id.color));
        assertEquals("12.5/片x3", text(row, R.id.price));

        // The cart is a shared singleton. Opening with a null intent must fall back to it, so one
        // row is expected.
        CartManager.getInstance().getProducts().addAll(JSON.parseArray(PRODUCTS, Product.class));
        list = open(OrderProductListActivity.class, null).findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void withdrawalSubmittedShowsCardAndAmount() {
        // The amount goes in as a double and shows as "¥100.00". The bank and the tail number are
        // joined into one line.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresentationDetailsActivity.class)
                .putExtra("card", "工商银行").putExtra("card_number", "6789").putExtra("money", 100.0);
        PresentationDetailsActivity done = open(PresentationDetailsActivity.class, intent);
        assertEquals("工商银行 尾号6789", text(done, R.id.bank_card));
        assertEquals("¥100.00", text(done, R.id.money));
        done.findViewById(R.id.commit).performClick();
        // Runs the debouncer's re-enable, which would otherwise be dropped and block later tests' clicks
        shadowOf(Looper.getMainLooper()).idle();
        // The commit button must close the screen and report RESULT_OK to its caller.
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
    }
}
