/*
 * Forwards each debounced click on the close view, with its view, to DialogActivity.onClick, which
 * two other dialog views also reach.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
  final DialogActivity activity;

  CloseClickListener(DialogActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
