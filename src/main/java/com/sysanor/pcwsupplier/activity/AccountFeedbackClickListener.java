package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click for feedback, sent to activity.onClick.
 */
class AccountFeedbackClickListener extends DebouncingOnClickListener {
  final AccountManageActivity_ViewBinding unbinder;
  final AccountManageActivity activity;

  AccountFeedbackClickListener(AccountManageActivity_ViewBinding unbinder, AccountManageActivity activity) {
    this.unbinder = unbinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
