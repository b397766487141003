/*
 * ButterKnife binder for IncomeManageDetailActivity: bind returns a new
 * IncomeManageDetailActivityBinding built from target, finder and source.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IncomeManageDetailActivity_ViewBinder implements ViewBinder<IncomeManageDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, IncomeManageDetailActivity target, Object source) {
    return new IncomeManageDetailActivityBinding<>(target, finder, source);
  }
}
