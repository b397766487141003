/*
 * Connects ButterKnife to AddCustomerActivity: bind hands the target, finder and source to
 * AddCustomerActivity_ViewBinding and returns it.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCustomerActivity_ViewBinder implements ViewBinder<AddCustomerActivity> {
  @Override
  public Unbinder bind(Finder finder, AddCustomerActivity target, Object source) {
    return new AddCustomerActivity_ViewBinding<>(target, finder, source);
  }
}
