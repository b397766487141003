/*
 * Binds a BottomDialog's views by creating a BottomDialogUnbinder from the target, finder and
 * source, and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BottomDialog_ViewBinder implements ViewBinder<BottomDialog> {
  @Override
  public Unbinder bind(Finder finder, BottomDialog target, Object source) {
    return new BottomDialogUnbinder<>(target, finder, source);
  }
}
