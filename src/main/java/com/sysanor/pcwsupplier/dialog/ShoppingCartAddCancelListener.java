/*
 * Debounced listener that passes the clicked view to onActionClick, the method shared with the
 * product image listener.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShoppingCartAddCancelListener extends DebouncingOnClickListener {
  final ShoppingCartAddDialog dialog;

  ShoppingCartAddCancelListener(ShoppingCartAddDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onActionClick(view);
  }
}
