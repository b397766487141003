/*
 * Connects Butter Knife to OrderFragment: bind builds an OrderFragment_ViewBinding for the target,
 * and the returned Unbinder removes those view bindings.
 */
package com.sysanor.pcwsupplier.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFragment_ViewBinder implements ViewBinder<OrderFragment> {
  @Override public Unbinder bind(Finder finder, final OrderFragment target, Object source) {
    return new OrderFragment_ViewBinding<>(target, finder, source);
  }
}
