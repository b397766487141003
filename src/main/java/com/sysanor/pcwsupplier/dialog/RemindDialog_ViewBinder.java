/*
 * Binds a RemindDialog's views by creating a RemindDialogBinder from the target, finder and
 * source, and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RemindDialog_ViewBinder implements ViewBinder<RemindDialog> {
  @Override
  public Unbinder bind(Finder finder, RemindDialog target, Object source) {
    return new RemindDialogBinder<>(target, finder, source);
  }
}
