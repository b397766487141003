/*
 * Binds AddressAddActivity's views by constructing its ViewBinding with the target, finder and
 * source, and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressAddActivity_ViewBinder implements ViewBinder<AddressAddActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressAddActivity target, Object source) {
    return new AddressAddActivity_ViewBinding<>(target, finder, source);
  }
}
