package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on ok that forwards the view to RemindDialog.modify.
 */
class RemindDialogModifyListener extends DebouncingOnClickListener {
  final RemindDialogBinder binder;
  final RemindDialog dialog;

  RemindDialogModifyListener(RemindDialogBinder binder, RemindDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.modify(view);
  }
}
