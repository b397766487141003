package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder for the activity. It delegates to PurchaseOrderDetailActivity_ViewBinding
 * with the given finder and source.
 */
public final class PurchaseOrderDetailActivity_ViewBinder implements ViewBinder<PurchaseOrderDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, PurchaseOrderDetailActivity target, Object source) {
        return new PurchaseOrderDetailActivity_ViewBinding<>(target, finder, source);
    }
}
