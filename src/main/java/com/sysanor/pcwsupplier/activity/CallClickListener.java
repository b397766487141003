/*
 * Forwards each debounced click on the mobile view to CustomerDetailActivity.call; the clicked
 * view is not passed on.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CallClickListener extends DebouncingOnClickListener {
  final CustomerDetailActivity activity;

  CallClickListener(CustomerDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.call();
  }
}
