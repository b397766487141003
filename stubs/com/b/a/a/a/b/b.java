// Stand-in for the item click listener (OnItemClickListener) of the obfuscated adapter library
// com.b.a.a.a (BaseRecyclerViewAdapterHelper 2.x), which no Maven registry serves.
package com.b.a.a.a.b;

import android.view.View;

import com.b.a.a.a.a_2;

/** Reports taps on data rows, except taps on views registered for child clicks. */
public abstract class b extends RowTouchListener {
    /** view is the tapped row; position is its data position. */
    public abstract void e(a_2 adapter, View view, int position);

    @Override
    void onTap(a_2 adapter, View row, View child, int position) {
        if (child == null) {
            e(adapter, row, position);
        }
    }
}
