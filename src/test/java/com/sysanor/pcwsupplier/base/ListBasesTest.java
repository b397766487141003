/*
 * Checks the paging rules of BaseListActivity and BaseListFragment through minimal subclasses that
 * only count their loadData calls, so the test plays the server by calling setData and
 * onLoadFailed itself. A load is asked for on creation, on retry, on refresh and when the list
 * goes idle at its footer. The adapter's state then decides which footer shows and whether the
 * next setData appends or replaces. The fragment's page limit of 2 decides whether a page counts
 * as the last one.
 */
package com.sysanor.pcwsupplier.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The list bases' paging rules, through small subclasses written as the app writes them. */
@RunWith(RobolectricTestRunner.class)
public class ListBasesTest {

    public static class ListScreen extends BaseListActivity<String> {
        /**
         * Counts loadData calls; no data is fetched, since each test delivers results itself.
         */
        int loads;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_cell_footer;
        }

        @Override
        protected void bindItem(ViewHolder holder, String data) {
            holder.setText2(R.id.text, data);
        }

        @Override
        protected void loadData() {
            loads++;
        }
    }

    public static class ListPage extends BaseListFragment<String> {
        /**
         * Same load counter as ListScreen, for the fragment base.
         */
        int loads;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_cell_footer;
        }

        @Override
        protected void bindItem(ViewHolder holder, String data) {
            holder.setText2(R.id.text, data);
        }

        @Override
        protected void loadData() {
            loads++;
        }

        @Override
        protected int getPageLimit() {
            // A page shorter than two items counts as the last page.
            return 2;
        }
    }

    /**
     * Returns "hidden" when the error layout is not visible, otherwise the text of its second
     * child.
     */
    private static String emptyText(View root) {
        View empty = root.findViewById(R.id.error_layout);
        return empty.getVisibility() != View.VISIBLE ? "hidden"
                : ((TextView) ((android.view.ViewGroup) empty).getChildAt(1)).getText().toString();
    }

    /** The footer row as the list shows it, after a layout pass. */
    private static String footerText(BaseListFragment<String> page) {
        // Idling the main looper runs the layout pass, so the footer exists as the last child.
        shadowOf(Looper.getMainLooper()).idle();
        View footer = page.listView.getChildAt(page.listView.getChildCount() - 1);
        return ((TextView) footer.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void activityFirstLoadStates() {
        // Setup alone triggers the first load.
        ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
        assertEquals(1, screen.loads);

        // A failure with no data yet shows the retry text in the error layout, and clicking that
        // layout loads again.
        screen.onLoadFailed();
        assertEquals("加载失败，点击重试", emptyText(screen.getWindow().getDecorView()));
        screen.findViewById(R.id.error_layout).performClick();
        assertEquals(2, screen.loads);

        // An empty first page shows the no-data text instead.
        screen.setData(Collections.<String>emptyList());
        assertEquals("暂无数据", emptyText(screen.getWindow().getDecorView()));

        // After the refresh, a two-item page hides the error layout.
        screen.onRefresh();
        screen.setData(Arrays.asList("a", "b"));
        assertEquals("hidden", emptyText(screen.getWindow().getDecorView()));
        // Without a page limit every first page is the last one: a "no more" footer follows.
        assertEquals(2, screen.adapter.getState());
        // The two items plus the footer row: 3.
        assertEquals(3, screen.adapter.getCount());
    }

    @Test
    public void aScreenLeftWhileRefreshingLeavesOtherScreensFreeToRefresh() {
        // Two screens of the same class run at once, like a list opened on top of another.
        ListScreen under = Robolectric.buildActivity(ListScreen.class).setup().get();
        ActivityController<ListScreen> top = Robolectric.buildActivity(ListScreen.class).setup();
        // The top screen's refresh is cancelled with it
        top.get().onRefresh();
        top.pause().stop().destroy();
        under.onRefresh();
        // The under screen still loads after the top one is destroyed mid-refresh: one load at
        // setup plus this refresh gives 2.
        assertEquals(2, under.loads);
        assertTrue(under.refreshLayout.isRefreshing());
    }

    /** Pages of two as a server answers them: page 1 holds a and b, page 2 c and d. */
    private static List<String> page(int number) {
        return number == 1 ? Arrays.asList("a", "b") : Arrays.asList("c", "d");
    }

    @Test
    public void aRecreatedFragmentViewReloadsFromTheFirstPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListPage page = new ListPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // retryCount + 1 is used as the page number being asked for, so the data delivered matches
        // the page the fragment expects.
        page.setData(page(page.retryCount + 1));
        shadowOf(Looper.getMainLooper()).idle();
        // Idle at the footer asks for page 2, which is appended: 2 + 2 = 4.
        page.onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        page.setData(page(page.retryCount + 1));
        assertEquals(4, page.adapter.getDataCount());

        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // Attaching again recreates the view, which loads once more: setup, page 2 and this reload
        // make 3.
        assertEquals(3, page.loads);
        page.setData(page(page.retryCount + 1));
        // The reload asks for page 1 again, and its items replace the four held before.
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(page.adapter.getItem(0), page.adapter.getItem(1)));
        assertEquals(2, page.adapter.getDataCount());
    }

    @Test
    public void fragmentLoadsNextPageAtTheFooterAndRetriesAFailedOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListPage page = new ListPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setData(Arrays.asList("a", "b"));
        // A full page of two means there may be more, so the state is 1.
        assertEquals(1, page.adapter.getState());
        shadowOf(Looper.getMainLooper()).idle();

        // Reaching the footer while idle asks for the next page.
        page.onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, page.loads);
        page.onLoadFailed();
        // A failed next page keeps the items loaded so far, and the footer shows the error.
        assertEquals(2, page.adapter.getDataCount());
        assertEquals("加载出错", footerText(page));

        page.onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Going idle at the error footer retries the same page.
        assertEquals(3, page.loads);
        // One item is fewer than the limit of two, so this page is appended and counts as the
        // last.
        page.setData(Collections.singletonList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(page.adapter.getItem(0), page.adapter.getItem(1), page.adapter.getItem(2)));
        shadowOf(Looper.getMainLooper()).idle();

        page.onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // An empty page after that shows the no-more footer.
        page.setData(Collections.<String>emptyList());
        assertEquals("没有更多了", footerText(page));

        page.onRefresh();
        // A refresh starts from the first page, so "d" replaces the three items rather than being
        // appended.
        page.setData(Collections.singletonList("d"));
        assertEquals(1, page.adapter.getDataCount());
    }
}
