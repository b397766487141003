/*
 * ButterKnife binder for PersonalCompleteActivity: bind creates a
 * PersonalCompleteActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalCompleteActivity_ViewBinder implements ViewBinder<PersonalCompleteActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalCompleteActivity target, Object source) {
    return new PersonalCompleteActivity_ViewBinding<>(target, finder, source);
  }
}
