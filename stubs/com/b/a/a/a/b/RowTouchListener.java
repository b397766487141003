// Part of the stand-in for the click listeners (SimpleClickListener family) of the obfuscated
// adapter library com.b.a.a.a (BaseRecyclerViewAdapterHelper 2.x): the touch handling that the
// listeners a, b and c share.
package com.b.a.a.a.b;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.b.a.a.a.a_2;
import com.b.a.a.a.d;

/** Watches the RecyclerView's touches with a GestureDetector and reports taps on data rows. */
abstract class RowTouchListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector detector;

    /** A tap on a data row; child is the view registered with addOnClickListener under it, or null. */
    void onTap(a_2 adapter, View row, View child, int position) {
    }

    void onLongPress(a_2 adapter, View row, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (rv != recyclerView) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    route(e, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    route(e, true);
                }
            });
        }
        detector.onTouchEvent(e);
        // The touch is only watched, so the rows and the list still get it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void route(MotionEvent e, boolean longPress) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof a_2)) {
            return;
        }
        a_2 adapter = (a_2) recyclerView.getAdapter();
        int position = adapter.getItemPosition(row);
        if (position < 0) {
            return;
        }
        if (longPress) {
            onLongPress(adapter, row, position);
        } else {
            onTap(adapter, row, childUnder(row, e), position);
        }
    }

    /** The shown view registered with addOnClickListener that lies under the touch, or null. */
    private View childUnder(View row, MotionEvent e) {
        d holder = (d) recyclerView.getChildViewHolder(row);
        int[] listLocation = new int[2];
        int[] childLocation = new int[2];
        recyclerView.getLocationOnScreen(listLocation);
        int x = listLocation[0] + (int) e.getX();
        int y = listLocation[1] + (int) e.getY();
        for (int id : holder.getChildClickViewIds()) {
            View view = holder.getView(id);
            if (view == null || !view.isShown()) {
                continue;
            }
            view.getLocationOnScreen(childLocation);
            if (x >= childLocation[0] && x < childLocation[0] + view.getWidth()
                    && y >= childLocation[1] && y < childLocation[1] + view.getHeight()) {
                return view;
            }
        }
        return null;
    }
}
