/*
 * Debounced click listener that passes the clicked view to the RemindDialog's delete method.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemindDialogDeleteListener extends DebouncingOnClickListener {
  final RemindDialog dialog;

  RemindDialogDeleteListener(RemindDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.delete(view);
  }
}
