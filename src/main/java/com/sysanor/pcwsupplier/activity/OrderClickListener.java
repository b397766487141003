/*
 * Casts the view of each debounced customer_order click to TextView and passes it to
 * CustomerDetailActivity.onClick.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

class OrderClickListener extends DebouncingOnClickListener {
  final CustomerDetailActivity activity;
  final Finder finder;

  OrderClickListener(CustomerDetailActivity activity, Finder finder) {
    super();
    this.activity = activity;
    this.finder = finder;
  }

  @Override
  public void doClick(View view) {
    // castParam throws if the view is not a TextView; the method names and indexes only label that
    // error.
    activity.onClick(finder.<TextView>castParam(view, "doClick", 0, "onClick", 0));
  }
}
