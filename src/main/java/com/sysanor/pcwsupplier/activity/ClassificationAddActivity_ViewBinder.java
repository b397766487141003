/*
 * Connects ButterKnife to ClassificationAddActivity: bind hands the target, finder and source to
 * ClassificationAddActivity_ViewBinding and returns it.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassificationAddActivity_ViewBinder implements ViewBinder<ClassificationAddActivity> {
  @Override
  public Unbinder bind(Finder finder, ClassificationAddActivity target, Object source) {
    return new ClassificationAddActivity_ViewBinding<>(target, finder, source);
  }
}
