/*
 * Binds the customer-manager fragment's views. The constructor looks up each required view, stores
 * it in the fragment's fields and routes list item clicks to onLeftListItemClick, and unbind
 * reverses all of this. After unbind the fragment's view fields are null.
 */
package com.sysanor.pcwsupplier.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuListView;
import com.sysanor.pcwsupplier.view.sort.SideBar;

public class CustomerManagerBinding<T extends CustomerManagerFragment> implements Unbinder {
  protected T target;

  private View sourceView;

  public CustomerManagerBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so every bound id must exist in the
    // fragment's layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView' and method 'onLeftListItemClick'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'", SwipeMenuListView.class);
    // Kept so unbind can detach the click listener from the same list view.
    sourceView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onLeftListItemClick(p0, p1, p2, p3);
      }
    });
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.sideBar = finder.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.sideBarDialog = finder.findRequiredViewAsType(source, R.id.dialog, "field 'sideBarDialog'", TextView.class);
    target.fragment_titile = finder.findRequiredViewAsType(source, R.id.fragment_title, "field 'fragment_titile'", TextView.class);
    target.rightImg = finder.findRequiredViewAsType(source, R.id.img, "field 'rightImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.sideBar = null;
    target.sideBarDialog = null;
    target.fragment_titile = null;
    target.rightImg = null;

    ((AdapterView<?>) sourceView).setOnItemClickListener(null);
    sourceView = null;

    this.target = null;
  }
}
