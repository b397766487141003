package com.sysanor.pcwsupplier.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder for the dialog. It delegates to DialogUnbinder with the given finder and
 * source.
 */
public final class AddressPickerDialog_ViewBinder implements ViewBinder<AddressPickerDialog> {
    @Override
    public Unbinder bind(Finder finder, AddressPickerDialog target, Object source) {
        return new DialogUnbinder<>(target, finder, source);
    }
}
