/*
 * ButterKnife binder for PresentationDetailsActivity: bind creates a
 * PresentationDetailsActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PresentationDetailsActivity_ViewBinder implements ViewBinder<PresentationDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, PresentationDetailsActivity target, Object source) {
    return new PresentationDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
