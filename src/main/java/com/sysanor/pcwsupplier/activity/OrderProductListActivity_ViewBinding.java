/*
 * Binds the list view and the swipe-to-refresh layout of OrderProductListActivity to its fields by
 * id. unbind nulls both and then the target, so a second unbind throws IllegalStateException. No
 * click handlers are bound, so there are no listeners to release.
 */
package com.sysanor.pcwsupplier.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class OrderProductListActivity_ViewBinding<T extends OrderProductListActivity> implements Unbinder {
  protected T target;

  public OrderProductListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
