/*
 * Forwards each debounced save_to_photo click, with its view, to DialogActivity.onClick, which
 * close and qr_code clicks also reach.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SavePhotoClickListener extends DebouncingOnClickListener {
  final DialogActivity activity;

  SavePhotoClickListener(DialogActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
