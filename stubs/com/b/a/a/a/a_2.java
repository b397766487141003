// Stand-in for the adapter (BaseQuickAdapter) of the obfuscated adapter library com.b.a.a.a
// (BaseRecyclerViewAdapterHelper 2.x), which no Maven registry serves. Written from its callers.
package com.b.a.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of T in rows made from one layout. The rows, in order: one row holding the header views
 * (if any); the data rows, or the empty view instead when there is no data and one is set; and the
 * load-more footer while load-more is on and there is data. Positions given to callers count data
 * rows only.
 */
public abstract class a_2<T, K extends d> extends RecyclerView.Adapter<K> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_FOOTER = 3;

    // Load-more states: idle (more can load), loading, the last load failed, nothing more to load.
    private static final int MORE_IDLE = 0;
    private static final int MORE_LOADING = 1;
    private static final int MORE_FAIL = 2;
    private static final int MORE_END = 3;

    private final int layoutResId;
    private List<T> data;
    private final List<View> headers = new ArrayList<>();
    private View emptyView;
    private b_2 loadMoreListener;
    private boolean loadMoreEnabled;
    private int loadMoreState = MORE_IDLE;

    public a_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one data row. */
    protected abstract void convert(K helper, T item);

    /** Makes the holder for a row's view; an adapter whose K is a subclass of d overrides it. */
    @SuppressWarnings("unchecked")
    protected K a(View view) {
        return (K) new d(view);
    }

    int headerRows() {
        return headers.isEmpty() ? 0 : 1;
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && emptyView != null;
    }

    private boolean showsFooter() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return headerRows() + (showsEmptyView() ? 1 : data.size()) + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerRows()) {
            return TYPE_HEADER;
        }
        if (showsEmptyView()) {
            return TYPE_EMPTY;
        }
        return position - headerRows() < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        if (viewType == TYPE_HEADER) {
            LinearLayout headerRow = new LinearLayout(context);
            headerRow.setOrientation(LinearLayout.VERTICAL);
            headerRow.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = headerRow;
        } else if (viewType == TYPE_EMPTY) {
            view = new FrameLayout(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (viewType == TYPE_FOOTER) {
            view = createFooter(context);
        } else {
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        K holder = a(view);
        holder.adapter = this;
        return holder;
    }

    /** The footer row: a spinner and a text; tapping it after a failed load loads again. */
    private View createFooter(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(padding, padding, padding, padding);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        footer.addView(text);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreState == MORE_FAIL && showsFooter()) {
                    loadMoreState = MORE_LOADING;
                    notifyFooterChanged(true);
                    loadMoreListener.a();
                }
            }
        });
        return footer;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                fill((ViewGroup) holder.itemView, headers);
                break;
            case TYPE_EMPTY:
                fill((ViewGroup) holder.itemView, Collections.singletonList(emptyView));
                break;
            case TYPE_FOOTER:
                bindFooter((ViewGroup) holder.itemView);
                break;
            default:
                convert(holder, data.get(position - headerRows()));
        }
    }

    /** Puts the views into the row, taking them out of a row they were put into before. */
    private static void fill(ViewGroup row, List<View> views) {
        row.removeAllViews();
        for (View view : views) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            row.addView(view);
        }
    }

    /** Shows the load-more state; binding the footer while idle starts the next load. */
    private void bindFooter(ViewGroup footer) {
        boolean load = loadMoreState == MORE_IDLE;
        if (load) {
            loadMoreState = MORE_LOADING;
        }
        footer.getChildAt(0).setVisibility(loadMoreState == MORE_LOADING ? View.VISIBLE : View.GONE);
        TextView text = (TextView) footer.getChildAt(1);
        if (loadMoreState == MORE_LOADING) {
            text.setText("正在加载...");
        } else if (loadMoreState == MORE_FAIL) {
            text.setText("加载失败，点击重试");
        } else {
            text.setText("没有更多数据了");
        }
        if (load) {
            loadMoreListener.a();
        }
    }

    /** The data position of the row that holds the view, or -1 when that row is no data row. */
    public int getItemPosition(View child) {
        View row = child;
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (row == null || ((RecyclerView) row.getParent()).getAdapter() != this) {
            return RecyclerView.NO_POSITION;
        }
        RecyclerView.ViewHolder holder = ((RecyclerView) row.getParent()).getChildViewHolder(row);
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || holder.getItemViewType() != TYPE_ITEM) {
            return RecyclerView.NO_POSITION;
        }
        return position - headerRows();
    }

    /** The data item at a data position. */
    public T g(int position) {
        return data.get(position);
    }

    /** The data list itself; changes made to it show after notifyDataSetChanged(). */
    public List<T> h() {
        return data;
    }

    /** Replaces the data (null = none); load-more becomes idle again. */
    public void a(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreState = MORE_IDLE;
        notifyDataSetChanged();
    }

    /** Appends items to the data. */
    public void addData(List<T> newData) {
        int start = headerRows() + data.size();
        boolean wasEmpty = data.isEmpty();
        data.addAll(newData);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    /** Removes the item at a data position. */
    public void f(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(headerRows() + position);
        }
    }

    /** Adds a header view; all header views share one row above the data. */
    public void b(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    /** The view shown in place of the rows while there is no data. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    /** Sets the load-more listener and switches load-more on. */
    public void setOnLoadMoreListener(b_2 listener) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loadMoreState = MORE_IDLE;
        notifyDataSetChanged();
    }

    /** Shows or hides the footer; switching load-more on makes it idle. */
    public void setEnableLoadMore(boolean enable) {
        if (enable == loadMoreEnabled) {
            return;
        }
        boolean hadFooter = showsFooter();
        loadMoreEnabled = enable;
        if (enable) {
            loadMoreState = MORE_IDLE;
        }
        notifyFooterChanged(hadFooter);
    }

    /** A load finished and more can load: the next bind of the footer loads again. */
    public void loadMoreComplete() {
        loadMoreState = MORE_IDLE;
        notifyFooterChanged(showsFooter());
    }

    /** A load finished and there is nothing more: the footer says so and loads no more. */
    public void loadMoreEnd() {
        loadMoreState = MORE_END;
        notifyFooterChanged(showsFooter());
    }

    /** A load failed: the footer says so, and tapping it loads again. */
    public void loadMoreFail() {
        loadMoreState = MORE_FAIL;
        notifyFooterChanged(showsFooter());
    }

    private void notifyFooterChanged(boolean hadFooter) {
        int position = headerRows() + data.size();
        boolean hasFooter = showsFooter();
        if (hadFooter && hasFooter) {
            notifyItemChanged(position);
        } else if (hadFooter) {
            notifyItemRemoved(position);
        } else if (hasFooter) {
            notifyItemInserted(position);
        }
    }
}
