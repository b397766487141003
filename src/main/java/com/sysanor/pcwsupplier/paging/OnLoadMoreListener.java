/*
 * Callback that PagingHelper uses to fetch a page. Pages start at 1, and 1 is what a refresh asks
 * for.
 */
package com.sysanor.pcwsupplier.paging;

/**
 * 加载更多监听器
 */
public interface OnLoadMoreListener {
    void loadPage(int pageIndex);
}
