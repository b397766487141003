/*
 * Binds a BankPickerDialog's views by creating a BankPickerDialogUnbinder from the target, finder
 * and source, and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BankPickerDialog_ViewBinder implements ViewBinder<BankPickerDialog> {
  @Override
  public Unbinder bind(Finder finder, BankPickerDialog target, Object source) {
    return new BankPickerDialogUnbinder<>(target, finder, source);
  }
}
