/*
 * Attached to WithdrawalActivity's title-bar text; each tap, with no debouncing, starts
 * WithdrawalRecordActivity from the form.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.view.View;

class WithdrawalRecordClickListener implements View.OnClickListener {

    final WithdrawalActivity activity;

    WithdrawalRecordClickListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WithdrawalRecordActivity.class));
    }
}
