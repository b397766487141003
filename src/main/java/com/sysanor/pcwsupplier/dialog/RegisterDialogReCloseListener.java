/*
 * Debounced listener that calls the RegisterDialog's reClose method on each click. The clicked
 * view is not passed on.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterDialogReCloseListener extends DebouncingOnClickListener {
  final RegisterDialog dialog;

  RegisterDialogReCloseListener(RegisterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.reClose();
  }
}
