/*
 * Receives one page of withdrawal records. Success first re-requests the balance when the header
 * total's text is exactly "0", then hands the list to the pager. A 403 error logs out and opens
 * LoginActivity, and any other error reports the failed load to the pager.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.widget.TextView;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.bean.Bank;

import java.util.List;

class WithdrawalRecordPageCallback extends ApiCallback<List<Bank>> {

    final WithdrawalRecordLoadMoreListener listener;

    WithdrawalRecordPageCallback(WithdrawalRecordLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getTag() {
        return listener.activity.getLifecycleKey();
    }

    @Override
    public void onError(ApiError error) {
        if (error.getCode() == 403) {
            MyApp.getInstance().logout();
            listener.activity.startActivity(new Intent(listener.activity, LoginActivity.class));
        } else {
            listener.activity.pageLoader.onLoadFailed();
        }
    }

    @Override
    public void onSuccess(List<Bank> list) {
        // Exact text match: a header showing "0" triggers loadBalance, while "0.00" would not.
        if (((TextView) listener.activity.headerHolder.getView(R.id.total)).getText().toString().equals("0")) {
            listener.activity.loadBalance();
        }
        listener.activity.pageLoader.onDataLoaded(list);
    }
}
