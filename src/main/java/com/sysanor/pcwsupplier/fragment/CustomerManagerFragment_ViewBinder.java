/*
 * Hands the target, finder and source to a new CustomerManagerBinding and returns it as the
 * Unbinder the caller keeps.
 */
package com.sysanor.pcwsupplier.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerManagerFragment_ViewBinder implements ViewBinder<CustomerManagerFragment> {
  @Override
  public Unbinder bind(Finder finder, CustomerManagerFragment target, Object source) {
    return new CustomerManagerBinding<>(target, finder, source);
  }
}
