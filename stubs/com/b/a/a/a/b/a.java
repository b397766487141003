// Stand-in for the item child click listener (OnItemChildClickListener) of the obfuscated adapter
// library com.b.a.a.a (BaseRecyclerViewAdapterHelper 2.x), which no Maven registry serves.
package com.b.a.a.a.b;

import android.view.View;

import com.b.a.a.a.a_2;

/** Reports taps on the row views registered with the holder's addOnClickListener(int). */
public abstract class a extends RowTouchListener {
    /** view is the registered child that was tapped; position is its row's data position. */
    public abstract void e(a_2 adapter, View view, int position);

    @Override
    void onTap(a_2 adapter, View row, View child, int position) {
        if (child != null) {
            e(adapter, child, position);
        }
    }
}
