package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls RegisterDialog.reClose(); the clicked view is not passed on.
 */
class RegisterDialogReCloseListener extends DebouncingOnClickListener {
  final RegisterDialogBinder binder;
  final RegisterDialog dialog;

  RegisterDialogReCloseListener(RegisterDialogBinder binder, RegisterDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.reClose();
  }
}
