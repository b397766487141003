/*
 * Binds views for CustomerManagerActivity: bind passes its finder, target and source to
 * createUnbinder, which returns a new CustomerManagerUnbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerManagerActivity_ViewBinder implements ViewBinder<CustomerManagerActivity> {
    @Override
    public Unbinder bind(Finder finder, CustomerManagerActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, CustomerManagerActivity target, Object source) {
        return new CustomerManagerUnbinder<>(target, finder, source);
    }
}
