/*
 * Butter Knife binder for OrderProductListActivity. bind returns a new
 * OrderProductListActivity_ViewBinding made from the target, finder and source.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderProductListActivity_ViewBinder implements ViewBinder<OrderProductListActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderProductListActivity target, Object source) {
    return new OrderProductListActivity_ViewBinding<>(target, finder, source);
  }
}
