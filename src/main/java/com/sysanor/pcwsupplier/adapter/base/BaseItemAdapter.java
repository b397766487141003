/*
 * Generic base that builds its holders as EmptyViewHolder instances through createHolder, which
 * subclasses override to return their own holder.
 */
package com.sysanor.pcwsupplier.adapter.base;

import android.view.View;

import com.b.a.a.a.a_2;

import java.util.List;

public abstract class BaseItemAdapter<T> extends a_2<T, EmptyViewHolder> {
    public BaseItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected EmptyViewHolder a(View view) {
        return createHolder(view);
    }

    protected EmptyViewHolder createHolder(View view) {
        return new EmptyViewHolder(view);
    }
}
