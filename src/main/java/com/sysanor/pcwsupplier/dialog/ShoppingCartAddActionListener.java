package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on product_img that forwards the view to onActionClick.
 */
class ShoppingCartAddActionListener extends DebouncingOnClickListener {
  final ShoppingCartAddDialogBinder binder;
  final ShoppingCartAddDialog dialog;

  ShoppingCartAddActionListener(ShoppingCartAddDialogBinder binder,
      ShoppingCartAddDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onActionClick(view);
  }
}
