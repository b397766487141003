/*
 * Debounced listener that passes the clicked view to the dialog's onClick, which the increase
 * listener also calls.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShoppingCartAddDecreaseListener extends DebouncingOnClickListener {
  final ShoppingCartAddDialog dialog;

  ShoppingCartAddDecreaseListener(ShoppingCartAddDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClick(view);
  }
}
