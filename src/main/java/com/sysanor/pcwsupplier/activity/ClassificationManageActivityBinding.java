/*
 * Binds a ClassificationManageActivity's RecyclerView, SwipeRefreshLayout and EmptyLayout by id
 * when constructed and nulls those fields in unbind. No listeners are attached here, so unbind has
 * only fields to clear.
 */
package com.sysanor.pcwsupplier.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.EmptyLayout;

public class ClassificationManageActivityBinding<T extends ClassificationManageActivity> implements Unbinder {
  protected T target;

  public ClassificationManageActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // constructor either binds all three or fails.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refresh = null;
    target.mEmptyLayout = null;

    this.target = null;
  }
}
