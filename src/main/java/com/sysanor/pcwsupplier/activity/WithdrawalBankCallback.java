/*
 * Handles the default bank request started by WithdrawalActivity.loadDefaultBank. Both outcomes
 * first dismiss the loading dialog that method showed. An error is then shown as a toast, and a
 * success fills the form's account name and card number. The bank name is not set here, so the
 * user still picks a bank.
 */
package com.sysanor.pcwsupplier.activity;

import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.bean.Bank;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

class WithdrawalBankCallback extends ApiCallback<Bank> {

    final WithdrawalActivity activity;
    final LoadingDialog loadingDialog;

    WithdrawalBankCallback(WithdrawalActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public Object getTag() {
        return activity.getLifecycleKey();
    }

    @Override
    public void onError(ApiError error) {
        loadingDialog.dismiss();
        ToastUtil.show(error);
    }

    @Override
    public void onSuccess(Bank bank) {
        loadingDialog.dismiss();

        activity.edAccount.setText(bank.getAccount());
        activity.edBankNum.setText(bank.getBankNumber());
    }
}
