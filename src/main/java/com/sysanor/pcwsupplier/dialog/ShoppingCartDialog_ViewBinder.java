/*
 * Supplies the Butter Knife binder for ShoppingCartDialog by creating a ShoppingCartDialogBinder
 * for the given target, finder and source.
 */
package com.sysanor.pcwsupplier.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ShoppingCartDialog_ViewBinder implements ViewBinder<ShoppingCartDialog> {
  @Override
  public Unbinder bind(Finder finder, ShoppingCartDialog target, Object source) {
    return new ShoppingCartDialogBinder<>(target, finder, source);
  }
}
