/*
 * Debounced listener that passes the clicked view to the ShoppingCartAddDialog's onActionClick,
 * the same method the cancel listener calls.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShoppingCartAddActionListener extends DebouncingOnClickListener {
  final ShoppingCartAddDialog dialog;

  ShoppingCartAddActionListener(ShoppingCartAddDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onActionClick(view);
  }
}
