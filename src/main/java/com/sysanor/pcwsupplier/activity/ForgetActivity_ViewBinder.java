/*
 * Butter Knife binder for ForgetActivity: bind hands off to createUnbinder, which builds a
 * ForgetActivityBinding from target, finder and source and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetActivity_ViewBinder implements ViewBinder<ForgetActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ForgetActivity target, Object source) {
    return new ForgetActivityBinding<>(target, finder, source);
  }
}
