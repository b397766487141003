// Stand-in for the row holder (BaseViewHolder) of the obfuscated adapter library com.b.a.a.a
// (BaseRecyclerViewAdapterHelper 2.x), which no Maven registry serves. Written from its callers.
package com.b.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

public class d extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    /** The adapter that made this holder; null for holders the app makes itself. */
    a_2<?, ?> adapter;

    public d(View view) {
        super(view);
    }

    /** Finds a view of this row by id; the lookup is cached per id. */
    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public d setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** Shows the view (VISIBLE) or takes it out of the layout (GONE). */
    public d setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public d setImageResource(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    /** Sets a click listener on a view of this row (setOnClickListener). */
    public d a(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Registers a view of this row for child clicks: a tap on it is reported to the RecyclerView's
     * com.b.a.a.a.b.a listener with that view, instead of as an item click.
     */
    public d addOnClickListener(int viewId) {
        childClickViewIds.add(viewId);
        return this;
    }

    /** The ids registered with addOnClickListener; read by the click listeners in com.b.a.a.a.b. */
    public Set<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    /** The data position of this row: its layout position less the adapter's header row. */
    public int getHolderPosition() {
        int position = getLayoutPosition();
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return position;
        }
        return position - adapter.headerRows();
    }
}
