/*
 * Fills FreightSelectActivity's empty layout, RecyclerView and SwipeRefreshLayout fields by id,
 * the same three ids the freight list screen uses, and clears them on unbind. Any lookup throws
 * when its id is missing or holds another view type.
 */
package com.sysanor.pcwsupplier.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.EmptyLayout;

/**
 * Binds the template picker list, the refresh layout and the empty layout. No listeners are
 * set here.
 */
public class FreightSelectActivityBinding<T extends FreightSelectActivity> implements Unbinder {
  protected T target;

  public FreightSelectActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Any listeners for these views must be set by the activity itself.
    target.refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyLayout = null;
    target.recyclerView = null;
    target.refresh = null;

    this.target = null;
  }
}
