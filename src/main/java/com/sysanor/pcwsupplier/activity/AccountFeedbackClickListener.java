/*
 * Forwards clicks on the account screen's feedback item to AccountManageActivity.onClick, after
 * Butter Knife's debouncing base drops rapid repeat clicks.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountFeedbackClickListener extends DebouncingOnClickListener {
  final AccountManageActivity activity;

  AccountFeedbackClickListener(AccountManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
