/*
 * Binds OrderSuccessActivity's views by having bind delegate to bindActivity, which wraps the
 * target, finder and source in a new OrderSuccessActivityBinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderSuccessActivity_ViewBinder implements ViewBinder<OrderSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderSuccessActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, OrderSuccessActivity target, Object source) {
    return new OrderSuccessActivityBinder<>(target, finder, source);
  }
}
