/*
 * Hands ButterKnife's bind call for RateListActivity to a new RateListActivityBinding, returned as
 * the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RateListActivity_ViewBinder implements ViewBinder<RateListActivity> {
  @Override
  public Unbinder bind(Finder finder, RateListActivity target, Object source) {
    return new RateListActivityBinding<>(target, finder, source);
  }
}
