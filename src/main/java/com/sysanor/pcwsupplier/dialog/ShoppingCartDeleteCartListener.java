/*
 * Debounced listener that passes the clicked view to addAndDeleteCart, which is also used by the
 * add cart listener.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShoppingCartDeleteCartListener extends DebouncingOnClickListener {
  final ShoppingCartAddDialog dialog;

  ShoppingCartDeleteCartListener(ShoppingCartAddDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.addAndDeleteCart(view);
  }
}
