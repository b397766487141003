/*
 * Links Butter Knife's bind step to OrderConfirmActivity by returning a new
 * OrderConfirmActivityBinding, built from the target, finder and source, as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmActivity_ViewBinder implements ViewBinder<OrderConfirmActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmActivity target, Object source) {
    return new OrderConfirmActivityBinding<>(target, finder, source);
  }
}
