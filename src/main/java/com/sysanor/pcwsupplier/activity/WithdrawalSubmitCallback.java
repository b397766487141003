/*
 * Handles the withdrawal submit, and both outcomes first dismiss the loading dialog from
 * submitWithdrawal. A 403 error logs out and opens LoginActivity, and other errors show a toast.
 * Success reads the still-filled form to open the withdrawal detail screen.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.view.View;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

class WithdrawalSubmitCallback extends ApiCallback<String> {

    final WithdrawalActivity activity;
    final LoadingDialog loadingDialog;

    WithdrawalSubmitCallback(WithdrawalActivity activity, LoadingDialog loadingDialog) {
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
        if (error.getCode() == 403) {
            MyApp.getInstance().logout();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            ToastUtil.show(error);
        }
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();

        // Example: card number 1234567890 has length 10, so substring(6) sends card_number 7890; a
        // three-digit number is sent whole.
        Intent intent = new Intent(activity, PresentationDetailsActivity.class);
        // Takes the last four characters of the card number (all of a shorter one).
        intent.putExtra("card_number", activity.edBankNum.getText().toString().substring(Math.max(0, activity.edBankNum.length() - 4)));
        // The bank name follows the same rule as submitWithdrawal: the picked name while
        // bankLayout is gone, otherwise the typed one.
        intent.putExtra("card", activity.bankLayout.getVisibility() == View.GONE ? activity.bankType.getText().toString() : activity.edBankName.getText().toString());
        intent.putExtra("money", Double.parseDouble(activity.edMoney.getText().toString()));
        // Request code 1 lets WithdrawalActivity.onActivityResult finish the form when this screen
        // returns RESULT_OK.
        activity.startActivityForResult(intent, 1);
    }
}
