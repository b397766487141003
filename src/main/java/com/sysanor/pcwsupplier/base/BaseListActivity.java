/*
 * Activity base for a paged ListView with pull-to-refresh, an EmptyLayout overlay and a
 * LoadMoreAdapter footer. On first creation, initViews wires the listeners, builds the adapter and
 * calls loadData. Subclasses fetch data there and answer with setData or onLoadFailed, and both
 * end in onLoadFinished. refreshState keeps a refresh and a load-more from starting over each
 * other. retryCount counts the pages loaded after the first: it is reset to 0 by a refresh and
 * goes up by one when scrolling to the footer starts a load-more. setData treats retryCount 0 as a
 * result that replaces the list.
 */
package com.sysanor.pcwsupplier.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.LoadMoreAdapter;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含listview的activity
 */
public abstract class BaseListActivity<T> extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    protected LoadMoreAdapter<T> adapter;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * This screen's refresh state: 0 means idle, 1 refreshing, 2 loading more.
     */
    public int refreshState = 0;
    protected EmptyLayout emptyLayout;

    protected ListView listView;

    /**
     * Any value other than -1 set before initViews overrides the overlay state chosen there.
     */
    protected int errorType = -1;
    /**
     * 0 means the next result is a first page. Each load-more adds one, and a failed load-more
     * takes it back.
     */
    protected int retryCount = 0;


    /**
     * The swipe gesture is turned off while the spinner shows, so a second pull cannot start
     * during the load.
     */
    private void showRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            refreshLayout.setEnabled(false);
        }
    }

    private void hideRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
        }
    }

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(ViewHolder holder, T data);

    /**
     * A null result counts as an empty list. On a first page the rows are replaced; a load-more
     * result is appended to them.
     */
    public void setData(List<T> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // Hidden first; if the adapter ends up with no rows it is set back to NODATA below.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (retryCount == 0) {
            adapter.clear();
        }
        // Footer state: 0 when there are no rows at all; 2 when the page is empty, or is a short
        // first page (it stays 4 when supportsLoadMore is false); 1 otherwise. With the default
        // page limit of Integer.MAX_VALUE, any non-empty first page counts as short. For example,
        // 20 rows from a refresh give 2, while 20 rows from a load-more give 1.
        int state = 4;
        if (adapter.getCount() + data.size() == 0) {
            state = 0;
        } else if (data.size() == 0
                || (data.size() < getPageLimit() && retryCount == 0)) {
            if (supportsLoadMore()) {
                state = 2;
            }
            adapter.notifyDataSetChanged();
        } else {

            state = 1;
        }
        adapter.setState(state);
        adapter.addAll(data);
        if (adapter.getDataCount() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
        onLoadFinished();
    }

    /**
     * Ignored only while a refresh runs; a load-more in progress does not block it.
     */
    @Override
    public void onRefresh() {
        if (refreshState != 1) {
            listView.setSelection(0);
            showRefresh();
            retryCount = 0;
            refreshState = 1;
            if (adapter != null) {
                // The loading overlay only shows when there are no rows, so rows already listed
                // stay visible during the refresh.
                if (adapter.getDataCount() == 0) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                }
            }
            loadData();
        }
    }

    protected abstract void loadData();

    protected boolean supportsLoadMore() {
        return true;
    }

    public View getHeaderView() {
        return null;
    }

    protected LoadMoreAdapter<T> createAdapter() {
        return new LoadMoreAdapter<T>(this, getItemLayoutId()) {

            @Override
            protected void convert(ViewHolder holder, T data) {
                bindItem(holder, data);
            }

            @Override
            public void remove(T data) {
                super.remove(data);
                if (getDataCount() == 0) {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            }
        };
    }

    /**
     * With this default no first page reaches the limit, so setData gives state 2 rather than 1,
     * and a scroll to the footer then starts no load-more.
     */
    protected int getPageLimit() {
        return Integer.MAX_VALUE;
    }

    protected void onLoadFinished() {
        hideRefresh();
        refreshState = 0;
    }

    /**
     * A failed first page shows the network-error overlay. A failed load-more undoes the
     * retryCount increase and keeps the rows on screen. Both set adapter state 5, and a later
     * scroll to the footer accepts that state and tries again.
     */
    public void onLoadFailed() {
        // 加载数据失败
        if (retryCount == 0) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            adapter.setState(5);
        } else {
            retryCount--;
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setState(5);
            adapter.notifyDataSetChanged();
        }
        onLoadFinished();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base2;
    }

    @Override
    public void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
		emptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
		listView = (ListView) findViewById(R.id.listview);

		View headView = getHeaderView();
		if (headView != null) {
			listView.addHeaderView(headView);
		}
		refreshLayout.setOnRefreshListener(this);
		// Tapping the overlay reloads from the first page, with no swipe spinner.
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retryCount = 0;
				refreshState = 1;
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadData();
			}
		});
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// An adapter that is already present is reused: no new load starts, and the overlay shows
		// its rows or its last failure state.
		if (adapter != null) {
			listView.setAdapter(adapter);
			if (adapter.getDataCount() == 0) {
				if (adapter.getState() == 5) {
					emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				} else {
					emptyLayout.setErrorType(EmptyLayout.NODATA);
				}
			} else {
				emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}

		} else {
			adapter = createAdapter();
			listView.setAdapter(adapter);
			emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			// The first load runs with refreshState 0 and no spinner.
			refreshState = 0;
			loadData();
		}


        if (errorType!=-1) {
            emptyLayout.setErrorType(errorType);
        }

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * A load-more starts only when nothing is loading, the footer is the last visible row and the
	 * adapter state is 1 or 5. retryCount goes up first so that setData appends the result. If
	 * locating the footer throws, isScrollEnd stays false.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		boolean isScrollEnd = false;
		try {
			isScrollEnd = view.getPositionForView(adapter.getFooterLayout()) == view.getLastVisiblePosition();
		} catch (Exception e) {
		} // 这里防止重复加载数据

		if (refreshState != 2 && refreshState != 1) {
			if (refreshState == 0) {

				if (isScrollEnd) {
					if (adapter.getState() == 1
							|| adapter.getState() == 5) {
						retryCount++;
						refreshState = 2;
						loadData();
						adapter.showLoading();
					}
				}
			}
		}
	}
}
