/*
 * Binds PersonalCenterActivity's views by having bind delegate to bindActivity, which returns a
 * new PersonalCenterActivityBinder built from the target, finder and source.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalCenterActivity_ViewBinder implements ViewBinder<PersonalCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalCenterActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PersonalCenterActivity target, Object source) {
    return new PersonalCenterActivityBinder<>(target, finder, source);
  }
}
