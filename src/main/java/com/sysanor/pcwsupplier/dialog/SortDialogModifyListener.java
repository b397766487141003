package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on ok that forwards the view to SortDialog.modify.
 */
class SortDialogModifyListener extends DebouncingOnClickListener {
  final SortDialogBinder binder;
  final SortDialog dialog;

  SortDialogModifyListener(SortDialogBinder binder, SortDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.modify(view);
  }
}
