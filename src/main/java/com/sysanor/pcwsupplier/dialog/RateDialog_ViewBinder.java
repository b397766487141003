/*
 * Binds a RateDialog's views by creating a RateDialogBinder from the target, finder and source,
 * and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RateDialog_ViewBinder implements ViewBinder<RateDialog> {
  @Override
  public Unbinder bind(Finder finder, RateDialog target, Object source) {
    return new RateDialogBinder<>(target, finder, source);
  }
}
