/*
 * Receives the account info requested by WithdrawalRecordActivity.loadBalance and writes the
 * payout, formatted by MoneyFormatter, into the header's total view. A 403 error logs out and
 * opens LoginActivity, and any other error only shows a toast.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.bean.Account;
import com.sysanor.pcwsupplier.view.ToastUtil;

class WithdrawalAccountCallback extends ApiCallback<Account> {

    final WithdrawalRecordActivity activity;

    WithdrawalAccountCallback(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getTag() {
        return activity.getLifecycleKey();
    }

    @Override
    public void onError(ApiError error) {
        if (error.getCode() == 403) {
            MyApp.getInstance().logout();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            ToastUtil.show(error);
        }
    }

    @Override
    public void onSuccess(Account account) {
        // WithdrawalRecordPageCallback compares this text with "0" to decide whether to fetch the
        // balance again.
        activity.headerHolder.setText(R.id.total, MoneyFormatter.format(account.getPayout()));
    }
}
