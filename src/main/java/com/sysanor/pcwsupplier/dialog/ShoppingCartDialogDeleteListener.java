/*
 * Debounced listener that passes the clicked view to the ShoppingCartDialog's onActionClick, which
 * the confirm listener also calls.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShoppingCartDialogDeleteListener extends DebouncingOnClickListener {
  final ShoppingCartDialog dialog;

  ShoppingCartDialogDeleteListener(ShoppingCartDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onActionClick(view);
  }
}
