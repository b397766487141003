package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click for the personal entry, sent to activity.onClick.
 */
class AccountPersonalClickListener extends DebouncingOnClickListener {
  final AccountManageActivity_ViewBinding unbinder;
  final AccountManageActivity activity;

  AccountPersonalClickListener(AccountManageActivity_ViewBinding unbinder, AccountManageActivity activity) {
    this.unbinder = unbinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
