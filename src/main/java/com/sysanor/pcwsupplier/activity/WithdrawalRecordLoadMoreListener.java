/*
 * Pager's page loader for the history list. Each loadPage call requests that page of "out" records
 * at the pager's page size, and it hands itself to the callback so results reach the activity.
 */
package com.sysanor.pcwsupplier.activity;

import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.paging.OnLoadMoreListener;

class WithdrawalRecordLoadMoreListener implements OnLoadMoreListener {

    final WithdrawalRecordActivity activity;

    WithdrawalRecordLoadMoreListener(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadPage(int page) {
        PcwApi.listWithdrawals("out", page, activity.pageLoader.getPageSize(),
                new WithdrawalRecordPageCallback(this));
    }
}
