/*
 * Debounced listener that calls the RegisterDialog's phone method on each click. The clicked view
 * is not passed on.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterDialogPhoneListener extends DebouncingOnClickListener {
  final RegisterDialog dialog;

  RegisterDialogPhoneListener(RegisterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.phone();
  }
}
