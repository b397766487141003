/*
 * Binder entry for WithdrawalRecordActivity: each bind builds a new
 * WithdrawalRecordActivityBinding from target, finder and source and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawalRecordActivity_ViewBinder implements ViewBinder<WithdrawalRecordActivity> {

    @Override
    public Unbinder bind(Finder finder, WithdrawalRecordActivity target, Object source) {
        return new WithdrawalRecordActivityBinding<>(target, finder, source);
    }
}
