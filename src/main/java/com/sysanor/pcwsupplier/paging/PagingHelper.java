/*
 * Runs pull-to-refresh and load-more paging for a RecyclerView adapter. refresh and the adapter's
 * load-more callback set state and ask the loader for a page number. The caller then reports
 * through onDataLoaded or onLoadFailed, which reset state, turn the swipe back on and update the
 * adapter's load-more flags and the footer used as the empty view. setLoader and setFooter must be
 * called before the first refresh or result, because those paths use both. pageIndex only moves
 * forward when a load-more result arrives.
 */
package com.sysanor.pcwsupplier.paging;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.b.a.a.a.b_2;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.BaseItemAdapter;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

/**
 * 加载更多帮助类
 */
@SuppressWarnings("ResourceType")
public class PagingHelper<T> {
    //0,正常   1.下拉刷新   2上拉加载  3上拉到底,不需要加载
    int state = 0;
    OnLoadMoreListener loader;
    private BaseItemAdapter<T> adapter;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipe;
    private EmptyViewHolder footer;
    private boolean hasNextPage = false;
    /**
     * A result with fewer rows than this ends paging; a full 20 rows means another page may exist.
     */
    private int pageSize = 20;
    /**
     * 当前的页数
     */
    int pageIndex = 1;

    public int getPageSize() {
        return pageSize;
    }

    public PagingHelper(SwipeRefreshLayout swipe, final RecyclerView recyclerView, BaseItemAdapter<T> adapter) {
        this.swipe = swipe;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter.setOnLoadMoreListener(new b_2() {
            @Override
            public void a() {
                // Runs later, posted to the RecyclerView's UI thread. It is skipped while a
                // refresh is running, and it turns the swipe off so no pull can start a refresh
                // until the page returns.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state != 1) {
                            swipe.setEnabled(false);
                            state = 2;
                            // pageIndex only changes on success. From page 3 this asks for 4, and
                            // if that fails the next load-more asks for 4 again.
                            loader.loadPage(pageIndex + 1);
                        }

                    }
                });
            }
        });

    }

    public void setFooter(EmptyViewHolder footer) {
        this.footer = footer;

        // Tapping the footer, whether it shows loading, no data or failure, reloads from page 1.
        footer.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refresh();
            }
        });
    }

    /**
     * 设置加载数据的回调
     */
    public void setLoader(OnLoadMoreListener loader) {
        this.loader = loader;
    }

    public void onDataLoaded(List<T> data) {
        swipe.setEnabled(true);
        //如果是刷新返回的,则清空数据
        //如果是加载更多返回,则添加在后面
        if (state == 1) {
            swipe.setRefreshing(false);

            state = 0;
            pageIndex = 1;
            adapter.a(data);
        } else if (state == 2) {
            state = 0;
            adapter.addData(data);
            pageIndex++;
        }

        // An empty list shows the no-data footer, turns load-more off and returns before the
        // page-size check.
        if (adapter.h().isEmpty()) {
            footer.setVisible(R.id.empty_loading, false);
            footer.setVisible(R.id.empty_no_data, true);
            footer.setVisible(R.id.empty_load_fail, false);
            adapter.setEmptyView(footer.itemView);
            hasNextPage = false;
            adapter.setEnableLoadMore(false);
            return;
        }
        //如果返回的小于需要的
        if (data.size() < pageSize) {
            state = 3;
            hasNextPage = false;
            adapter.loadMoreEnd();
        } else {
            hasNextPage = true;
            adapter.loadMoreComplete();
        }
        adapter.setEnableLoadMore(hasNextPage);


    }

    public void refresh() {
        // A refresh is ignored during a load-more. It can start again during a running refresh,
        // since state 1 is not checked.
        if (state == 2) {
            return;
        }
        state = 1;
        //如果是空数据,则显示loading界面
        if (adapter.h().isEmpty()) {
            footer.setVisible(R.id.empty_loading, true);
            footer.setVisible(R.id.empty_no_data, false);
            footer.setVisible(R.id.empty_load_fail, false);
            adapter.setEmptyView(footer.itemView);


        }

        // Load-more stays off until the refresh result decides it from the page size.
        adapter.setEnableLoadMore(false);
        loader.loadPage(1);

    }

    /**
     * hasNextPage keeps its last value. A refresh failure shows the fail footer only when nothing
     * is listed; otherwise it shows a toast. Either way a new refresh or load-more may start.
     */
    public void onLoadFailed() {
        swipe.setEnabled(true);
        adapter.setEnableLoadMore(hasNextPage);

        // Any other state counts as a failed load-more, and the adapter shows its load-more
        // failure.
        if (state == 1) {
            swipe.setRefreshing(false);
            if (adapter.h().isEmpty()) {
                footer.setVisible(R.id.empty_loading, false);
                footer.setVisible(R.id.empty_no_data, false);
                footer.setVisible(R.id.empty_load_fail, true);
                adapter.setEmptyView(footer.itemView);
            } else {
                ToastUtil.show("加载失败,请稍后重试");
            }
        } else {
            adapter.loadMoreFail();
        }
        state = 0;


    }
}
