package com.sysanor.pcwsupplier.adapter.base;

import android.view.View;

import com.b.a.a.a.a_2;
import com.b.a.a.a.d;

import java.util.List;

public abstract class BaseItemAdapter<T> extends a_2 {
    public BaseItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected d a(View view) {
        // Holder creation goes through createHolder, so subclasses can return their own
        // EmptyViewHolder subclass.
        return createHolder(view);
    }

    protected EmptyViewHolder createHolder(View view) {
        return new EmptyViewHolder(view);
    }
}
