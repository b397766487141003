/*
 * Builds the list adapters directly on Robolectric's application context and checks their row
 * counts, footer rows and rebinding, without any screen. LoadMoreAdapter adds a footer row whose
 * presence and text follow the state set on it. ProductAdapter collapses a long product list
 * behind a toggle row. PromotionListAdapter must hide the picture views that a reused row does not
 * need.
 */
package com.sysanor.pcwsupplier.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.activity.PromotionListAdapter;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.bean.Promotion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    @Test
    public void loadMoreFooterFollowsTheState() {
        // An anonymous subclass that supplies only convert, so the footer comes from the base
        // class alone.
        LoadMoreAdapter<String> adapter = new LoadMoreAdapter<String>(RuntimeEnvironment.getApplication(),
                R.layout.item_cell_footer) {
            @Override
            protected void convert(ViewHolder holder, String item) {
                holder.setText2(R.id.text, item);
            }
        };
        adapter.addAll(Arrays.asList("a", "b"));
        assertEquals(2, adapter.getCount());
        // State 0 adds a footer row after the two items: 2 + 1 = 3.
        adapter.setState(0);
        assertEquals(3, adapter.getCount());
        // The footer row has no item and cannot be clicked.
        assertNull(adapter.getItem(2));
        assertFalse(adapter.isEnabled(2));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals("暂无数据", ((TextView) adapter.getView(2, null, parent).findViewById(R.id.text)).getText().toString());
        adapter.setState(3);
        // In state 3 the count drops to 1, even though the two items stay added.
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void orderProductsCollapseToTwoRowsAndAToggle() {
        List<Product> products = JSON.parseArray("[{\"name\":\"p1\",\"model\":{},\"color\":{}},{\"name\":\"p2\"},"
                + "{\"name\":\"p3\"},{\"name\":\"p4\"},{\"name\":\"p5\"}]", Product.class);
        ProductAdapter adapter = new ProductAdapter(products, RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Five products collapse to two rows plus a toggle row: 3.
        assertEquals(3, adapter.getCount());
        TextView toggle = (TextView) ((ViewGroup) adapter.getView(2, null, parent)).getChildAt(0);
        // The toggle counts the hidden products: 5 − 2 = 3.
        assertEquals("还有3件", toggle.getText().toString());
        ((View) toggle.getParent()).performClick();
        // Expanded, all five products show, plus the toggle row: 6.
        assertEquals(6, adapter.getCount());
        assertEquals("p1", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.name)).getText().toString());

        adapter = new ProductAdapter(products.subList(0, 2), RuntimeEnvironment.getApplication());
        // Two products fit without collapsing, so there is no toggle row and only one view type.
        assertEquals(2, adapter.getCount());
        assertEquals(1, adapter.getViewTypeCount());
    }

    @Test
    public void aReusedPromotionRowHidesThePicturesTheNextOneLacks() {
        List<Promotion> promotions = JSON.parseArray("[{\"title\":\"a\",\"imgs\":[{},{},{},{}]},"
                + "{\"title\":\"b\",\"imgs\":[{}]}]", Promotion.class);
        PromotionListAdapter adapter = new PromotionListAdapter(R.layout.item_promotion, promotions);
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // One holder is made and bound twice, as a recycled row would be.
        EmptyViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.getView(R.id.img4).getVisibility());
        // The second promotion has one picture, so binding it over a row that showed four must
        // hide img2 to img4.
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.getView(R.id.img1).getVisibility());
        for (int id : new int[]{R.id.img2, R.id.img3, R.id.img4})
            assertEquals(View.GONE, row.getView(id).getVisibility());
    }
}
