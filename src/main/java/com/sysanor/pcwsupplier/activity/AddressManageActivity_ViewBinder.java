/*
 * Binds AddressManageActivity's views by constructing its ViewBinding with the target, finder and
 * source, and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressManageActivity_ViewBinder implements ViewBinder<AddressManageActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressManageActivity target, Object source) {
    return new AddressManageActivity_ViewBinding<>(target, finder, source);
  }
}
