/*
 * Debounced listener that passes the clicked view to the ShoppingCartDialog's onActionClick, which
 * the delete listener also calls.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShoppingCartDialogConfirmListener extends DebouncingOnClickListener {
  final ShoppingCartDialog dialog;

  ShoppingCartDialogConfirmListener(ShoppingCartDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onActionClick(view);
  }
}
