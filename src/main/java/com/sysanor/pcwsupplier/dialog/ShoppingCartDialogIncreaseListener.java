/*
 * Debounced listener that passes the clicked view to the ShoppingCartDialog's onClick, which the
 * decrease listener also calls.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShoppingCartDialogIncreaseListener extends DebouncingOnClickListener {
  final ShoppingCartDialog dialog;

  ShoppingCartDialogIncreaseListener(ShoppingCartDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClick(view);
  }
}
