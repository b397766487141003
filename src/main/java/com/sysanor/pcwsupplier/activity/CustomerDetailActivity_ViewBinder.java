/*
 * Butter Knife view binder for CustomerDetailActivity: bind passes the target, finder and source
 * to a new CustomerDetailActivityBinding and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerDetailActivity_ViewBinder implements ViewBinder<CustomerDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, CustomerDetailActivity target, Object source) {
        return new CustomerDetailActivityBinding<>(target, finder, source);
    }
}
