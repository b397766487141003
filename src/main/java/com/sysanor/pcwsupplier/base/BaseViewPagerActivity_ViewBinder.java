/*
 * ButterKnife glue: bind builds the binding that fills BaseViewPagerActivity's annotated fields
 * from the given source, and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseViewPagerActivity_ViewBinder implements ViewBinder<BaseViewPagerActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseViewPagerActivity target, Object source) {
    return new BaseViewPagerActivity_ViewBinding<>(target, finder, source);
  }
}
