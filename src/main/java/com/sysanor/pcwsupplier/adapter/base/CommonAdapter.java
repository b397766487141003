/*
 * Fixes the holder type to ViewHolder and makes each row's holder by inflating layoutRes or by
 * reusing the one tagged on a recycled view, recording the position.
 */
package com.sysanor.pcwsupplier.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract  class CommonAdapter <T> extends BaseListAdapter<T, ViewHolder> {


    public CommonAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    public CommonAdapter(Context context, int layoutRes, List<T> items) {
        super(context, layoutRes, items);
    }

    @Override
    protected ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutRes, position);
    }
}
