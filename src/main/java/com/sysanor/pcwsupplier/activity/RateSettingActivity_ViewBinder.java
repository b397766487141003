/*
 * Butter Knife view binder for RateSettingActivity: bind returns a new RateSettingActivityBinding
 * made from the target, finder and source as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RateSettingActivity_ViewBinder implements ViewBinder<RateSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, RateSettingActivity target, Object source) {
    return new RateSettingActivityBinding<>(target, finder, source);
  }
}
