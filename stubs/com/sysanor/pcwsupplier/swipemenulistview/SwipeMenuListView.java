// Stand-in for the swipe-menu list library's list (SwipeMenuListView), which no Maven registry
// serves. Written from its callers (ShoppingCartActivity, CustomerManagerFragment,
// NewFriendsActivity and their bindings).
package com.sysanor.pcwsupplier.swipemenulistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left on a horizontal swipe to show the menu that the creator made for
 * their view type. Each row is the adapter's view with the menu laid out beside it, off the right
 * edge; the row scrolls to show it. A touch outside an open menu only closes it.
 */
public class SwipeMenuListView extends ListView {
    private static final int IDLE = 0;
    private static final int SWIPING = 1;
    private static final int VERTICAL = 2;
    private static final int SWALLOWED = 3;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private SwipeRefreshLayout refreshLayout;
    private boolean refreshWasEnabled;
    private final int touchSlop;
    private int touchState = IDLE;
    private float downX;
    private float downY;
    private MenuRow touchedRow;
    private MenuRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** The pull-to-refresh around this list, kept from taking a swipe for a pull. */
    public void setHasSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                touchState = IDLE;
                touchedRow = rowAt(x, y);
                if (openRow != null) {
                    if (openRow == touchedRow && openRow.isOnMenu(x)) {
                        // Let the menu item take the tap.
                        touchedRow = null;
                        break;
                    }
                    openRow.slideTo(false);
                    openRow = null;
                    touchState = SWALLOWED;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == SWALLOWED) {
                    return true;
                }
                if (touchState == SWIPING) {
                    touchedRow.setOffset(downX - x);
                    return true;
                }
                if (touchState == IDLE && touchedRow != null) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    if (dx > touchSlop && dx > dy) {
                        startSwipe(ev);
                        touchedRow.setOffset(downX - x);
                        return true;
                    }
                    if (dy > touchSlop) {
                        touchState = VERTICAL;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int state = touchState;
                touchState = IDLE;
                if (state == SWALLOWED) {
                    return true;
                }
                if (state == SWIPING) {
                    // Only dragging past half the menu width opens it here; the swipe-menu library
                    // also opens a row on a quick fling, so a short fast swipe that opens there
                    // snaps shut in this stub.
                    boolean open = touchedRow.getScrollX() > touchedRow.menuWidth / 2;
                    touchedRow.slideTo(open);
                    openRow = open ? touchedRow : null;
                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(refreshWasEnabled);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The swipe takes over the gesture: the list and the row get a cancel. */
    private void startSwipe(MotionEvent ev) {
        touchState = SWIPING;
        if (refreshLayout != null) {
            refreshWasEnabled = refreshLayout.isEnabled();
            refreshLayout.setEnabled(false);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** The row under (x, y) when it has a menu, else null. */
    private MenuRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow && ((MenuRow) child).menuWidth > 0 ? (MenuRow) child : null;
    }

    void onMenuItemClick(MenuRow row, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.slideTo(false);
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    /** A row: the adapter's view filling the width, the menu after it. */
    final class MenuRow extends ViewGroup {
        View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        final int menuWidth;
        int position;

        MenuRow(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            int width = 0;
            for (int i = 0; i < menu.items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.items.get(i);
                View itemView = item.makeView();
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(MenuRow.this, index);
                    }
                });
                menuView.addView(itemView);
                width += item.width;
            }
            menuWidth = width;
            addView(menuView);
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content = view;
            addView(view, 0);
        }

        boolean isOnMenu(float listX) {
            return listX - getLeft() + getScrollX() >= getWidth();
        }

        void setOffset(float offset) {
            scrollTo((int) Math.max(0, Math.min(menuWidth, offset)), 0);
        }

        void slideTo(boolean open) {
            ObjectAnimator.ofInt(this, "scrollX", open ? menuWidth : 0).setDuration(200).start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, height));
            int rowHeight = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, rowHeight);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, b - t);
            menuView.layout(width, 0, width + menuWidth, b - t);
        }
    }

    /** Hands out the wrapped adapter's rows inside MenuRows, recycling both together. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(getContext(), menu);
            } else {
                row.scrollTo(0, 0);
                if (openRow == row) {
                    openRow = null;
                }
            }
            row.setContent(content);
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
