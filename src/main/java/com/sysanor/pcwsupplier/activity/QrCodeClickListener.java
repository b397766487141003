package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced QR click to the activity's onClick.
 */
class QrCodeClickListener extends DebouncingOnClickListener {
  final DialogActivityBinding binder;
  final DialogActivity activity;

  QrCodeClickListener(DialogActivityBinding binder, DialogActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
