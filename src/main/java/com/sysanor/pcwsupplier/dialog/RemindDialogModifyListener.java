/*
 * Debounced click listener that passes the clicked view to the RemindDialog's modify method.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemindDialogModifyListener extends DebouncingOnClickListener {
  final RemindDialog dialog;

  RemindDialogModifyListener(RemindDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.modify(view);
  }
}
