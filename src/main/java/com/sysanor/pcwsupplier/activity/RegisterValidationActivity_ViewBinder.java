/*
 * Butter Knife view binder for RegisterValidationActivity: bind hands the target, finder and
 * source to RegisterValidationActivityBinding and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterValidationActivity_ViewBinder implements ViewBinder<RegisterValidationActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterValidationActivity target, Object source) {
    return new RegisterValidationActivityBinding<>(target, finder, source);
  }
}
