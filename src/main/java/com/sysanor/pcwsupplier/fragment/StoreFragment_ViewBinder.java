package com.sysanor.pcwsupplier.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * View binder that delegates all binding and unbinding to StoreFragment_ViewBinding for
 * StoreFragment.
 */
public final class StoreFragment_ViewBinder implements ViewBinder<StoreFragment> {
  @Override
  public Unbinder bind(Finder finder, final StoreFragment target, Object source) {
    return new StoreFragment_ViewBinding<>(target, finder, source);
  }
}
