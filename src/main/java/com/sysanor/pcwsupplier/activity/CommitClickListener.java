/*
 * Forwards each debounced click on the commit button to AddCustomerActivity.commit, passing the
 * clicked view along.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommitClickListener extends DebouncingOnClickListener {
  final AddCustomerActivity activity;

  CommitClickListener(AddCustomerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.commit(view);
  }
}
