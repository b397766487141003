/*
 * Butter Knife view binder for ShoppingCartActivity; bind wraps target, finder and source in a
 * ShoppingCartActivityBinding and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCartActivity_ViewBinder implements ViewBinder<ShoppingCartActivity> {
  @Override
  public Unbinder bind(Finder finder, ShoppingCartActivity target, Object source) {
    return new ShoppingCartActivityBinding<>(target, finder, source);
  }
}
