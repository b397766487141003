/*
 * Debounced click listener that passes the clicked view to the SortDialog's modify method.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortDialogModifyListener extends DebouncingOnClickListener {
  final SortDialog dialog;

  SortDialogModifyListener(SortDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.modify(view);
  }
}
