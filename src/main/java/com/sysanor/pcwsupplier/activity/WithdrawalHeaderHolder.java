/*
 * Holds the inflated header of the withdrawal history list, kept in
 * WithdrawalRecordActivity.headerHolder.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import com.b.a.a.a.d;

class WithdrawalHeaderHolder extends d {

    WithdrawalHeaderHolder(View header) {
        super(header);
    }
}
