/*
 * Debounced click listener that passes the clicked view to the SortDialog's delete method.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortDialogDeleteListener extends DebouncingOnClickListener {
  final SortDialog dialog;

  SortDialogDeleteListener(SortDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.delete(view);
  }
}
