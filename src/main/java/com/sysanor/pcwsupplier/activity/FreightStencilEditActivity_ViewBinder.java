/*
 * Gives ButterKnife the binder for FreightStencilEditActivity: bind passes target, finder and
 * source to a new FreightStencilEditActivityBinding and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreightStencilEditActivity_ViewBinder implements ViewBinder<FreightStencilEditActivity> {
  @Override
  public Unbinder bind(Finder finder, FreightStencilEditActivity target, Object source) {
    return new FreightStencilEditActivityBinding<>(target, finder, source);
  }
}
