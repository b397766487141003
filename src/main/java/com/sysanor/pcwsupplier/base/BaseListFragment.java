/*
 * Fragment version of the paged list screen, with pull-to-refresh, an EmptyLayout overlay and a
 * LoadMoreAdapter footer; subclasses fetch in loadData and answer through setData or onLoadFailed.
 * It differs from the activity version in four ways: the page limit defaults to 50; initView calls
 * loadData every time a view is created, even when it keeps an existing adapter;
 * shouldShowEmptyError can hide the no-data overlay; and there is no hook to turn off load-more.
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
 * 包含listview的fragment
 */
public abstract class BaseListFragment<T> extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	protected LoadMoreAdapter<T> adapter;
	protected SwipeRefreshLayout refreshLayout;
	/**
	 * This list's refresh state: 0 means idle, 1 refreshing, 2 loading more.
	 */
	public int refreshState = 0;
	protected EmptyLayout emptyLayout;

	public ListView listView;

	/**
	 * Any value other than -1 overrides the overlay state that initView picks.
	 */
	protected int errorType = -1;
	/**
	 * 0 marks a first-page load whose result replaces the rows; each load-more adds one.
	 */
	protected int retryCount = 0;


	private void hideRefresh() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			refreshLayout.setEnabled(true);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_base;
	}

	protected abstract int getItemLayoutId();

	protected abstract void bindItem(ViewHolder holder, T data);

	protected abstract void loadData();

	protected LoadMoreAdapter<T> createAdapter() {
		return new LoadMoreAdapter<T>(getActivity(),getItemLayoutId()) {

			@Override
			protected void convert(ViewHolder holder, T data) {
				bindItem(holder, data);
			}
		};
	}

	protected void showRefresh() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
			refreshLayout.setEnabled(false);
		}
	}

	public View getHeaderView() {
		return null;
	}

	/**
	 * A first page under 50 rows gets state 2. Exactly 50 rows gets 1, and a later scroll to the
	 * footer then loads more.
	 */
	protected int getPageLimit() {
		return 50;
	}

	/**
	 * When this returns false, an empty result leaves the overlay hidden and sets adapter state 0
	 * instead of showing NODATA.
	 */
	protected boolean shouldShowEmptyError() {
		return true;
	}

	/**
	 * 加载数据失败
	 */
	public void onLoadFailed() {

		// A failed first page shows the error overlay. A failed load-more undoes the retryCount
		// increase and keeps the rows. Both set adapter state 5, and a scroll to the footer
		// accepts that state for a retry.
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
	public void initView(View v) {

		refreshLayout = (SwipeRefreshLayout) v
				.findViewById(R.id.swiperefreshlayout);
		listView = (ListView) v.findViewById(R.id.listview);
		emptyLayout = (EmptyLayout) v.findViewById(R.id.error_layout);
		View headView = getHeaderView();
		if (headView != null) {
			listView.addHeaderView(headView);
		}

		refreshLayout.setOnRefreshListener(this);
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

		// Reached when the view is created again while this fragment instance keeps its adapter,
		// so the old rows show until the reload arrives.
		if (adapter != null) {
			listView.setAdapter(adapter);
			if (adapter.getDataCount() == 0) {

				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

			} else {
				emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
			// The reload starts again from the first page, which replaces the kept rows.
			retryCount = 0;

		} else {
			adapter = createAdapter();
			listView.setAdapter(adapter);
			emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			refreshState = 0;

		}
		// Both branches load, so each new view fetches again.
		loadData();
		if (errorType != -1) {
			emptyLayout.setErrorType(errorType);
		}

	}
	public void setData(List<T> data) {
		if (data == null) {
			data = new ArrayList<>();
		}
		emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		if (retryCount == 0) {
			adapter.clear();
		}

		// Example with the limit of 50: a first page of 30 rows gives 2 and one of 50 gives 1; a
		// load-more with 10 rows gives 1, and an empty load-more gives 2.
		int state;
		if (adapter.getCount() + data.size() == 0) {
			state = 0;
		} else if (data.size() == 0
				|| (data.size() < getPageLimit() && retryCount == 0)) {
			state = 2;
			adapter.notifyDataSetChanged();
		} else {
			state = 1;
		}
		adapter.setState(state);
		adapter.addAll(data);
		if (adapter.getDataCount() == 0) {
			if (shouldShowEmptyError()) {// 是否显示
				emptyLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				adapter.setState(0);
				adapter.notifyDataSetChanged();
			}
		}
		onLoadFinished();
	}
	@Override
	public void onRefresh() {
        // Unlike the activity version, this shows no loading overlay; only the swipe spinner
        // shows.
        if (refreshState != 1) {
            listView.setSelection(0);
            showRefresh();
            retryCount = 0;
            refreshState = 1;
            loadData();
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

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Same rule as the activity: a load-more starts only when nothing is loading, the footer
		// is the last visible row and the adapter state is 1 or 5.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		boolean isScrollEnd = false;
		try {
			isScrollEnd = view.getPositionForView(adapter.getFooterLayout()) == view
					.getLastVisiblePosition();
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

	/**
	 * setData and onLoadFailed both end here. An override has to call super, or the spinner and
	 * refreshState are never reset.
	 */
	protected void onLoadFinished() {
		hideRefresh();
		refreshState = 0;
	}
}
