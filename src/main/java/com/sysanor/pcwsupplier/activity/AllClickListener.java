/*
 * Forwards each debounced click, with its view, to WithdrawalActivity.onClick;
 * WithdrawalActivityBinding attaches it to the all view.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AllClickListener extends DebouncingOnClickListener {
  final WithdrawalActivity activity;

  AllClickListener(WithdrawalActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
