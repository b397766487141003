/*
 * Binds views for CustomerStoreActivity: bind passes its finder, target and source to
 * createUnbinder, which returns a new CustomerStoreUnbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerStoreActivity_ViewBinder implements ViewBinder<CustomerStoreActivity> {
    @Override
    public Unbinder bind(Finder finder, CustomerStoreActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, CustomerStoreActivity target, Object source) {
        return new CustomerStoreUnbinder<>(target, finder, source);
    }
}
