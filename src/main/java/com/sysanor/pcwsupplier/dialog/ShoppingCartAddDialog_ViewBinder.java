/*
 * Adapts the untyped ViewBinder entry point to ShoppingCartAddDialog: bind casts the target,
 * throwing ClassCastException for any other type, and bindDialog returns a new
 * ShoppingCartAddDialogBinder built from target, finder and source.
 */
package com.sysanor.pcwsupplier.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCartAddDialog_ViewBinder implements ViewBinder {

    /**
     * Simple convenience method for cast inference in {@link #bind}.
     */
    public Unbinder bindDialog(Finder finder, ShoppingCartAddDialog target, Object source) {
        return new ShoppingCartAddDialogBinder<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindDialog(finder, (ShoppingCartAddDialog) target, source);
    }
}
