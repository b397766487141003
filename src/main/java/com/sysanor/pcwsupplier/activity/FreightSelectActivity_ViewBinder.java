/*
 * Butter Knife binder for FreightSelectActivity: bind hands target, finder and source to
 * createUnbinder, which builds a FreightSelectActivityBinding and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreightSelectActivity_ViewBinder implements ViewBinder<FreightSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, FreightSelectActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, FreightSelectActivity target, Object source) {
    return new FreightSelectActivityBinding<>(target, finder, source);
  }
}
