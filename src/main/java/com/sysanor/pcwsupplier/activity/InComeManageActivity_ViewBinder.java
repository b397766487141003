/*
 * ButterKnife binder for InComeManageActivity: bind wraps target, finder and source in a new
 * InComeManageActivityBinding, which serves as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InComeManageActivity_ViewBinder implements ViewBinder<InComeManageActivity> {
  @Override
  public Unbinder bind(Finder finder, InComeManageActivity target, Object source) {
    return new InComeManageActivityBinding<>(target, finder, source);
  }
}
