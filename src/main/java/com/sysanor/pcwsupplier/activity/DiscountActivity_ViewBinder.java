/*
 * Creates the DiscountActivity_ViewBinding that binds DiscountActivity's @BindView fields, passing
 * target, finder and source straight through.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscountActivity_ViewBinder implements ViewBinder<DiscountActivity> {
  @Override public Unbinder bind(Finder finder, DiscountActivity target, Object source) {
    return new DiscountActivity_ViewBinding<>(target, finder, source);
  }
}
