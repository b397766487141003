/*
 * Forwards each debounced qr_code click to DialogActivity.onClick, the handler that close and
 * save_to_photo clicks also reach.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QrCodeClickListener extends DebouncingOnClickListener {
  final DialogActivity activity;

  QrCodeClickListener(DialogActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
