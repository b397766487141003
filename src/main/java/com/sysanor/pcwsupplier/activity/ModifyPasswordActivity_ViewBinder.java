/*
 * Links Butter Knife's bind step to ModifyPasswordActivity by returning a new
 * ModifyPasswordActivityBinding, built from the target, finder and source, as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPasswordActivity_ViewBinder implements ViewBinder<ModifyPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyPasswordActivity target, Object source) {
    return new ModifyPasswordActivityBinding<>(target, finder, source);
  }
}
