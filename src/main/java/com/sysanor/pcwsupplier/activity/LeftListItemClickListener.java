/*
 * Passes every item click on the left list straight to
 * BuildingMaterialsActivity.onLeftListItemClick with all four arguments; unlike the click
 * listeners here, it does no debouncing.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.AdapterView;

class LeftListItemClickListener implements AdapterView.OnItemClickListener {
  final BuildingMaterialsActivity activity;

  LeftListItemClickListener(BuildingMaterialsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.onLeftListItemClick(parent, view, position, id);
  }
}
