package com.sysanor.pcwsupplier.activity;

import android.view.View;

import com.b.a.a.a.d;

/**
 * Holder for the history header view. The balance callbacks read and write R.id.total through it.
 */
class WithdrawalHeaderHolder extends d {

    final WithdrawalRecordActivity activity;

    WithdrawalHeaderHolder(WithdrawalRecordActivity activity, View header) {
        super(header);
        this.activity = activity;
    }
}
