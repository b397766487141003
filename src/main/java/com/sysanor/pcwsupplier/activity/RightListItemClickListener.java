/*
 * Passes each item click on the right list, with parent, view, position and id unchanged, to
 * BuildingMaterialsActivity.onRightListItemClick, without debouncing.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.AdapterView;

class RightListItemClickListener implements AdapterView.OnItemClickListener {
  final BuildingMaterialsActivity activity;

  RightListItemClickListener(BuildingMaterialsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.onRightListItemClick(parent, view, position, id);
  }
}
