/*
 * List adapter over its own copy of the items, with an optional footer row after them. getView
 * asks getItemViewType whether a position is data (0) or footer (1). Data rows go through
 * createViewHolder and then convert, while footer rows go through getFooterView. getFooterView
 * uses customViewFactory when it is non-null and a centred ProgressBar otherwise. Each mutation
 * method changes the copy and calls notifyDataSetChanged so the list redraws.
 */
package com.sysanor.pcwsupplier.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的实现, 只适合简单的列表中
 */
public abstract class BaseListAdapter<T, H extends ViewHolder> extends BaseAdapter {
    protected static final String TAG = BaseListAdapter.class.getSimpleName();
    protected final List<T> items;
    public final Context context;
    protected final int layoutRes;
    public BaseListAdapter(Context context, int layoutRes) {
        this(context, layoutRes, null);
    }

    public BaseListAdapter(Context context, int layoutRes, List<T> items) {
        // A null list becomes an empty one, and a non-null list is copied, so later changes to the
        // caller's list do not reach the adapter.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /**
     * False by default, so getCount equals the data size unless a subclass sets this or overrides
     * getCount.
     */
    protected boolean showFooter = false;
    private ViewFactory customViewFactory;



    public View getFooterView(View convertView, ViewGroup parent) {
        if (customViewFactory != null) {
            convertView = customViewFactory.getFooterView(convertView, parent);
        } else {
            // The default footer is built once and then reused whenever the list hands back the
            // recycled footer.
            if (convertView == null) {
                FrameLayout view = new FrameLayout(context);
                convertView = view;
                view.setForegroundGravity(Gravity.CENTER);
                view.addView(new ProgressBar(context));
            }
        }
        return convertView;
    }

    /**
     * Implementations should reuse the holder of a non-null convertView. The position is passed
     * through unchanged.
     */
    protected abstract H createViewHolder(int position, View convertView, ViewGroup parent);

    protected abstract void convert(H helper, T item);

    public void remove(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return items.size();
    }

    public void replaceAll(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size() + (showFooter ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        // Footer positions, at or past the data size, return null.
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the data is the footer; together with the two types reported below,
        // this keeps recycled footers apart from recycled data rows.
        return position >= items.size() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Makes the footer row not clickable.
        return position < items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // A recycled data row reuses the holder tagged on it; the bound item is stored on the
            // holder, and the holder's root is what the list receives.
            H holder = createViewHolder(position, convertView, parent);
            T item = getItem(position);
            convert(holder, item);
            holder.setTag(item);
            convertView = holder.getRootView();
        } else {
            convertView = getFooterView(convertView, parent);
        }
        return convertView;
    }
}
