/*
 * Binds the bank card and amount text views of PresentationDetailsActivity and routes clicks on
 * the commit view to its setFinsh method. unbind nulls both fields, removes the commit listener
 * and clears the target; a second call throws IllegalStateException.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class PresentationDetailsActivity_ViewBinding<T extends PresentationDetailsActivity> implements Unbinder {
  protected T target;

  private View commitView;

  public PresentationDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.bankCard = finder.findRequiredViewAsType(source, R.id.bank_card, "field 'bankCard'", TextView.class);
    target.txtMoney = finder.findRequiredViewAsType(source, R.id.money, "field 'txtMoney'", TextView.class);
    // The commit view is bound only for its click, so it is found untyped and kept in commitView
    // for unbind.
    View view = finder.findRequiredView(source, R.id.commit, "method 'setFinsh'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFinsh();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bankCard = null;
    target.txtMoney = null;

    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
