/*
 * Wires RateSettingActivity's two lists and its error/empty layout. Item clicks on the left list
 * go to onLeftListItemClick and those on the right list go to onRightListItemClick, with parent,
 * item view, position and row id passed on unchanged. Each list is looked up once, stored in the
 * activity as a ListView and also kept here so unbind can clear its item listener.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.EmptyLayout;

public class RateSettingActivityBinding<T extends RateSettingActivity> implements Unbinder {
  protected T target;

  private View listLeftView;

  private View listRightView;

  public RateSettingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.listleft, "field 'listleft' and method 'onLeftListItemClick'");
    // castView checks the found view against ListView, so a layout with another view type under
    // this id fails here rather than at first use.
    target.listleft = finder.castView(view, R.id.listleft, "field 'listleft'", ListView.class);
    listLeftView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onLeftListItemClick(parent, itemView, position, id);
      }
    });
    view = finder.findRequiredView(source, R.id.listright, "field 'listright' and method 'onRightListItemClick'");
    target.listright = finder.castView(view, R.id.listright, "field 'listright'", ListView.class);
    listRightView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onRightListItemClick(parent, itemView, position, id);
      }
    });
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listleft = null;
    target.listright = null;
    target.mEmptyLayout = null;

    ((AdapterView<?>) listLeftView).setOnItemClickListener(null);
    listLeftView = null;
    ((AdapterView<?>) listRightView).setOnItemClickListener(null);
    listRightView = null;

    this.target = null;
  }
}
