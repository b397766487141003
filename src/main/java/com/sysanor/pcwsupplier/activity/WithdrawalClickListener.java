/*
 * Forwards each debounced btn_withdrawal click to WithdrawalActivity.onClick with the clicked
 * view, the same handler that bank_select and all use.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WithdrawalClickListener extends DebouncingOnClickListener {
  final WithdrawalActivity activity;

  WithdrawalClickListener(WithdrawalActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
