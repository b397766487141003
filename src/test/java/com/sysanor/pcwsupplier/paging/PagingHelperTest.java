package com.sysanor.pcwsupplier.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.BaseItemAdapter;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** PagingHelper with a BaseItemAdapter in a RecyclerView, as the list screens join them. */
@RunWith(RobolectricTestRunner.class)
public class PagingHelperTest {
    /** A list adapter written the way the app writes them. */
    static class NameAdapter extends BaseItemAdapter<String> {
        NameAdapter() {
            super(android.R.layout.simple_list_item_1, null);
        }

        @Override
        protected void convert(EmptyViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item);
        }
    }

    /**
     * Each page number the loader was asked for, in the order asked.
     */
    private final List<Integer> asked = new ArrayList<>();
    private SwipeRefreshLayout swipe;
    private RecyclerView list;
    private NameAdapter adapter;
    private EmptyViewHolder empty;
    private PagingHelper<String> paging;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        swipe = new SwipeRefreshLayout(activity);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NameAdapter();
        list.setAdapter(adapter);
        swipe.addView(list);
        activity.setContentView(swipe);
        paging = new PagingHelper<>(swipe, list, adapter);
        empty = new EmptyViewHolder(View.inflate(activity, R.layout.view_empty, null));
        paging.setFooter(empty);
        paging.setLoader(asked::add);
    }

    /** Lays the list out, which binds the rows in view, then runs what that posted. */
    private void layout() {
        // The first idle lands posted adapter changes before measuring. The fixed 320x470 px is
        // short enough that a 20-row page overflows it, so the footer is bound only after
        // scrolling.
        shadowOf(Looper.getMainLooper()).idle();
        swipe.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        swipe.layout(0, 0, 320, 470);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollToEnd() {
        // Binding the last position binds the footer, and that is what asks for the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        layout();
    }

    private static List<String> page(int first, int count) {
        List<String> names = new ArrayList<>();
        for (int i = first; i < first + count; i++)
            names.add("item " + i);
        return names;
    }

    private String rowText(int child) {
        // The child index counts laid-out views only, not adapter positions.
        return ((TextView) list.getChildAt(child).findViewById(android.R.id.text1)).getText().toString();
    }

    /** Whether the empty view is in the list with just the given one of its three views showing. */
    private boolean emptyShows(int id) {
        // Fails if any other of the three views is visible too, or if the wanted one is not.
        for (int each : new int[]{R.id.empty_loading, R.id.empty_no_data, R.id.empty_load_fail})
            if ((empty.getView(each).getVisibility() == View.VISIBLE) != (each == id))
                return false;
        return empty.itemView.isShown();
    }

    @Test
    public void refreshAsksPageOneAndReplacesTheRows() {
        paging.refresh();
        layout();
        assertEquals(Arrays.asList(1), asked);
        assertTrue(emptyShows(R.id.empty_loading));

        paging.onDataLoaded(page(1, 20));
        layout();
        assertEquals(page(1, 20), adapter.h());
        assertEquals("item 1", rowText(0));
        assertFalse(empty.itemView.isShown());
        assertFalse(swipe.isRefreshing());

        // A second refresh asks page 1 again; its short page replaces all rows and ends load-more.
        paging.refresh();
        // No layout between refresh and the answer, so the loading view is never bound here.
        paging.onDataLoaded(page(100, 5));
        scrollToEnd();
        assertEquals(Arrays.asList(1, 1), asked);
        assertEquals(page(100, 5), adapter.h());
        // Five children for five rows: no footer row follows a short page.
        assertEquals(5, list.getChildCount());
        assertEquals("item 104", rowText(4));
    }

    @Test
    public void loadMoreAppendsNextPagesUntilAShortPage() {
        paging.refresh();
        paging.onDataLoaded(page(1, 20));
        layout();
        assertEquals(Arrays.asList(1), asked);

        // Reaching the end of the list asks the next page, which is appended.
        scrollToEnd();
        assertEquals(Arrays.asList(1, 2), asked);
        paging.onDataLoaded(page(21, 20));
        layout();
        assertEquals(page(1, 40), adapter.h());
        assertEquals(Arrays.asList(1, 2), asked);

        scrollToEnd();
        assertEquals(Arrays.asList(1, 2, 3), asked);
        // The footer is the last child, so the last row is the one before it.
        assertEquals("item 40", rowText(list.getChildCount() - 2));
        paging.onDataLoaded(page(41, 5));
        // The first scroll binds the five new rows; the second reaches the new end. The request
        // list staying at three shows the short page ended load-more.
        scrollToEnd();
        scrollToEnd();
        assertEquals(page(1, 45), adapter.h());
        assertEquals(Arrays.asList(1, 2, 3), asked);
        assertEquals("item 45", rowText(list.getChildCount() - 1));
    }

    @Test
    public void emptyResultShowsTheNoDataView() {
        paging.refresh();
        paging.onDataLoaded(new ArrayList<String>());
        layout();
        assertTrue(emptyShows(R.id.empty_no_data));
        // The empty view is the only row.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void failedLoadsShowAndRetry() {
        // A failed refresh with nothing listed shows the fail view; tapping it refreshes.
        paging.refresh();
        paging.onLoadFailed();
        layout();
        assertTrue(emptyShows(R.id.empty_load_fail));
        // Tapping the fail view asks page 1 again, which is the second 1 below.
        empty.itemView.performClick();
        paging.onDataLoaded(page(1, 20));
        layout();
        assertEquals(Arrays.asList(1, 1), asked);
        assertFalse(empty.itemView.isShown());

        // A failed load-more keeps the rows; tapping the footer row asks the same page again.
        scrollToEnd();
        paging.onLoadFailed();
        layout();
        assertEquals(page(1, 20), adapter.h());
        // The last child is the footer in its failed state.
        list.getChildAt(list.getChildCount() - 1).performClick();
        layout();
        // Page 2 appears twice: the failed request and the retry.
        assertEquals(Arrays.asList(1, 1, 2, 2), asked);
        paging.onDataLoaded(page(21, 3));
        layout();
        assertEquals(page(1, 23), adapter.h());
    }

    @Test
    public void afterAFailedLoadRefreshAndLoadMoreStartAgain() {
        paging.refresh();
        paging.onDataLoaded(page(1, 20));
        layout();

        // After a failed load-more a pull refreshes again
        scrollToEnd();
        paging.onLoadFailed();
        // A failed load-more leaves pull-to-refresh enabled.
        assertTrue(swipe.isEnabled());
        paging.refresh();
        assertEquals(Arrays.asList(1, 2, 1), asked);

        // After a failed refresh the end of the list asks the next page
        paging.onLoadFailed();
        scrollToEnd();
        assertEquals(Arrays.asList(1, 2, 1, 2), asked);
    }
}
