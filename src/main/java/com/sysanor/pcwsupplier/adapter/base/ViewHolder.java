/*
 * Row holder that inflates a layout once, tags the root with itself and caches child views by id,
 * so binding a row again skips findViewById. get either creates a holder for a null convertView or
 * takes the existing one from the view's tag and updates its position. Any convertView passed in
 * must therefore have been made by a holder. The setters return this so that several calls can be
 * chained.
 */
package com.sysanor.pcwsupplier.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewHolder {
    private final SparseArray<View> views;
    private final Context context;
    private View root;
    private int position;
    Object tag;

    protected ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<>();
        // Passing parent with attachToRoot false gives the root layout params from the parent
        // without adding it, and the tag set below lets get recover this holder from a recycled
        // view.
        this.root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.root.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // -1 marks an unknown position, so getPosition throws for holders obtained this way.
        return get(context, convertView, parent, layoutId, -1);
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // layoutId is ignored on this path, so the recycled view must come from the same layout.
        ViewHolder helper = (ViewHolder) convertView.getTag();
        helper.position = position;
        return helper;
    }

    public View getRootView() {
        return root;
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        View view = findView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setText2(int viewId, CharSequence value) {
        TextView view = (TextView) findView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = (TextView) findView(viewId);
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    public  ViewHolder setImageUrl(int viewId, String url) {
        ImageView imgView = findView(viewId);
        ImageLoader.getInstance().displayImage(url, imgView);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Stored on the holder, separate from the root view's tag, which holds the holder itself.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getPosition() {
        if (position == -1) {
            throw new IllegalStateException("Use BaseAdapterHelper constructor " +
                    "with position if you need to retrieve the position.");
        }
        return position;
    }

    /**
     * A miss searches root and caches the result; an id not found is cached as null and searched
     * again next time. The cast is unchecked, so asking for the wrong view type fails with
     * ClassCastException at the caller, for example setText2 on an ImageView id.
     */
    protected <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = root.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
