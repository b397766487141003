/*
 * Connects ButterKnife to BuildingMaterialsActivity: bind hands the target, finder and source to
 * BuildingMaterialsActivity_ViewBinding and returns it.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuildingMaterialsActivity_ViewBinder implements ViewBinder<BuildingMaterialsActivity> {
  @Override
  public Unbinder bind(Finder finder, BuildingMaterialsActivity target, Object source) {
    return new BuildingMaterialsActivity_ViewBinding<>(target, finder, source);
  }
}
