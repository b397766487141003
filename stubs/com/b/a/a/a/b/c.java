// Stand-in for the item long click listener (OnItemLongClickListener) of the obfuscated adapter
// library com.b.a.a.a (BaseRecyclerViewAdapterHelper 2.x), which no Maven registry serves.
package com.b.a.a.a.b;

import android.view.View;

import com.b.a.a.a.a_2;

/** Reports long presses on data rows. */
public abstract class c extends RowTouchListener {
    /** view is the pressed row; position is its data position. */
    public abstract void e(a_2 adapter, View view, int position);

    @Override
    void onLongPress(a_2 adapter, View row, int position) {
        e(adapter, row, position);
    }
}
