package com.sysanor.pcwsupplier.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SortDialog_ViewBinder implements ViewBinder<SortDialog> {
  /**
   * Hands binding to SortDialogBinder, which sets the fields and click handlers of SortDialog.
   */
  @Override
  public Unbinder bind(Finder finder, SortDialog target, Object source) {
    return new SortDialogBinder<>(target, finder, source);
  }
}
