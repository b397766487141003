/*
 * Connects InComeManageActivity to its layout. The constructor stores the money text view on the
 * activity and sends clicks on the withdrawal view to the activity's onClick. unbind undoes both,
 * and a second call throws because activity is already null.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class InComeManageActivityBinding<T extends InComeManageActivity> implements Unbinder {
  protected T activity;

  private View withdrawalView;

  public InComeManageActivityBinding(final T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.money = finder.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // The withdrawal view is kept in a field only because unbind must later remove its listener.
    withdrawalView = finder.findRequiredView(source, R.id.withdrawal, "method 'onClick'");
    withdrawalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.money = null;

    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
    activity = null;
  }
}
