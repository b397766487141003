/*
 * Binds WithdrawalRecordActivity's recyclerView and refresh fields to their views on construction
 * and clears them in unbind; unlike the classification bindings, it has no empty layout and sets
 * no listener.
 */
package com.sysanor.pcwsupplier.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class WithdrawalRecordActivityBinding<T extends WithdrawalRecordActivity> implements Unbinder {
  protected T target;

  public WithdrawalRecordActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, since target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refresh = null;

    this.target = null;
  }
}
