/*
 * Binds views for CustomerInformationAcitvity: bind passes its finder, target and source to
 * createUnbinder, which builds a CustomerInformationUnbinder for that target and returns it as the
 * Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerInformationAcitvity_ViewBinder implements ViewBinder<CustomerInformationAcitvity> {
    @Override
    public Unbinder bind(Finder finder, CustomerInformationAcitvity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, CustomerInformationAcitvity target, Object source) {
        return new CustomerInformationUnbinder<>(target, finder, source);
    }
}
