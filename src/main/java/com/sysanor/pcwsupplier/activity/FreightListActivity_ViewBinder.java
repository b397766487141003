/*
 * Butter Knife binder for FreightListActivity: bind passes its arguments to createUnbinder, which
 * builds a FreightListActivityBinding for the target and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreightListActivity_ViewBinder implements ViewBinder<FreightListActivity> {
  @Override
  public Unbinder bind(Finder finder, FreightListActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, FreightListActivity target, Object source) {
    return new FreightListActivityBinding<>(target, finder, source);
  }
}
