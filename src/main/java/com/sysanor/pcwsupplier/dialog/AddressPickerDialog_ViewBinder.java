package com.sysanor.pcwsupplier.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder for the dialog. It delegates to AddressPickerDialog_ViewBinding with the given
 * finder and source.
 */
public final class AddressPickerDialog_ViewBinder implements ViewBinder<AddressPickerDialog> {
    @Override
    public Unbinder bind(Finder finder, AddressPickerDialog target, Object source) {
        return new AddressPickerDialog_ViewBinding<>(target, finder, source);
    }
}
