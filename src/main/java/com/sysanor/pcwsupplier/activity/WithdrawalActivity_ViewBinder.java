/*
 * Binder entry for WithdrawalActivity: each bind builds a new WithdrawalActivityBinding from
 * target, finder and source and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawalActivity_ViewBinder implements ViewBinder<WithdrawalActivity> {

    @Override
    public Unbinder bind(Finder finder, WithdrawalActivity target, Object source) {
        return new WithdrawalActivityBinding<>(target, finder, source);
    }
}
