/*
 * Debounced listener that passes the clicked view to addAndDeleteCart, the method shared with the
 * delete cart listener.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShoppingCartAddCartListener extends DebouncingOnClickListener {
  final ShoppingCartAddDialog dialog;

  ShoppingCartAddCartListener(ShoppingCartAddDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.addAndDeleteCart(view);
  }
}
