/*
 * Attaches a BuildingMaterialsActivity to its two list views and its empty layout. Item clicks on
 * listleft reach onLeftListItemClick and those on listright reach onRightListItemClick, each
 * through a small forwarding listener, and error_layout becomes mEmptyLayout. unbind clears the
 * fields, removes both item-click listeners and can run only once.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.EmptyLayout;

public class BuildingMaterialsActivity_ViewBinding<T extends BuildingMaterialsActivity> implements Unbinder {
  protected T target;

  /**
   * Both raw views are kept so unbind can remove the item listeners after the typed fields are
   * nulled.
   */
  private View leftListView;

  private View rightListView;

  public BuildingMaterialsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view = finder.findRequiredView(source, R.id.listleft, "field 'listleft' and method 'onLeftListItemClick'");
    target.listleft = finder.castView(view, R.id.listleft, "field 'listleft'", ListView.class);
    leftListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new LeftListItemClickListener(target));
    // The view variable is reused; the left list is already held in leftListView, so reassigning
    // it loses nothing.
    view = finder.findRequiredView(source, R.id.listright, "field 'listright' and method 'onRightListItemClick'");
    target.listright = finder.castView(view, R.id.listright, "field 'listright'", ListView.class);
    rightListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new RightListItemClickListener(target));
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listleft = null;
    target.listright = null;
    target.mEmptyLayout = null;

    ((AdapterView<?>) leftListView).setOnItemClickListener(null);
    leftListView = null;
    ((AdapterView<?>) rightListView).setOnItemClickListener(null);
    rightListView = null;

    this.target = null;
  }
}
