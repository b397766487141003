/*
 * Debounced click listener that passes the clicked view to the RateDialog's delete method.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RateDialogDeleteListener extends DebouncingOnClickListener {
  final RateDialog dialog;

  RateDialogDeleteListener(RateDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.delete(view);
  }
}
