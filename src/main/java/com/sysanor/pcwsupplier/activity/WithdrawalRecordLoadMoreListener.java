package com.sysanor.pcwsupplier.activity;

import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.paging.OnLoadMoreListener;

/**
 * Requests history pages of type "out" using the page size set by the pager.
 */
class WithdrawalRecordLoadMoreListener implements OnLoadMoreListener {

    final WithdrawalRecordActivity activity;

    WithdrawalRecordLoadMoreListener(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
        PcwApi.getRecords("out", page, activity.pageLoader.getPageSize(),
                new WithdrawalRecordPageCallback(this));
    }
}
