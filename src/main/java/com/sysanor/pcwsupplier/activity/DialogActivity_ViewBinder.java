/*
 * Builds a DialogActivityBinding for the given activity and view source and returns it as the
 * Unbinder that later undoes it.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of the annotated views to DialogActivityBinding.
 */
public final class DialogActivity_ViewBinder implements ViewBinder<DialogActivity> {
  @Override
  public Unbinder bind(Finder finder, DialogActivity target, Object source) {
    return new DialogActivityBinding<>(target, finder, source);
  }
}
