/*
 * Forwards each debounced bank_select click, with its view, to WithdrawalActivity.onClick, which
 * also receives the all and btn_withdrawal clicks.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BankSelectClickListener extends DebouncingOnClickListener {
  final WithdrawalActivity activity;

  BankSelectClickListener(WithdrawalActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
