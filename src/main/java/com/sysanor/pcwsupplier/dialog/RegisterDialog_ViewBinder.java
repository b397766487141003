/*
 * Binds a RegisterDialog's views by creating a RegisterDialogBinder from the target, finder and
 * source, and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterDialog_ViewBinder implements ViewBinder<RegisterDialog> {
  @Override
  public Unbinder bind(Finder finder, RegisterDialog target, Object source) {
    return new RegisterDialogBinder<>(target, finder, source);
  }
}
