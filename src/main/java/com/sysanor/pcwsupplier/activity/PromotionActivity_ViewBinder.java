/*
 * ButterKnife binder for PromotionActivity: bind creates a PromotionActivity_ViewBinding for the
 * target and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PromotionActivity_ViewBinder implements ViewBinder<PromotionActivity> {
  @Override
  public Unbinder bind(Finder finder, PromotionActivity target, Object source) {
    return new PromotionActivity_ViewBinding<>(target, finder, source);
  }
}
