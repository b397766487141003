package com.sysanor.pcwsupplier.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class StoreDialog_ViewBinder implements ViewBinder<StoreDialog> {
  /**
   * Hands binding to StoreDialog_ViewBinding, which sets the fields and click handlers of
   * StoreDialog.
   */
  @Override
  public Unbinder bind(Finder finder, StoreDialog target, Object source) {
    return new StoreDialog_ViewBinding<>(target, finder, source);
  }
}
