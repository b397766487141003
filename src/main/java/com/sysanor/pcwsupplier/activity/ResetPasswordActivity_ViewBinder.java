/*
 * Butter Knife view binder for ResetPasswordActivity; bind builds a ResetPasswordActivityBinding
 * from target, finder and source and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPasswordActivity_ViewBinder implements ViewBinder<ResetPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ResetPasswordActivity target, Object source) {
    return new ResetPasswordActivityBinding<>(target, finder, source);
  }
}
