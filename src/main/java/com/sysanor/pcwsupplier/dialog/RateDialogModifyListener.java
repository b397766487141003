/*
 * Debounced click listener that passes the clicked view to the RateDialog's modify method.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RateDialogModifyListener extends DebouncingOnClickListener {
  final RateDialog dialog;

  RateDialogModifyListener(RateDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.modify(view);
  }
}
