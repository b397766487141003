/*
 * Binds CustomerStoreActivity's left and right lists, the empty layout and the cart-count badge.
 * Each list's row taps go to its own handler with the list, row, position and id. The two list
 * views are also kept privately so that unbind can detach their item listeners after nulling the
 * fields. A second unbind throws.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.EmptyLayout;

/**
 * Binds CustomerStoreActivity's two lists (forwarding their row taps), its empty layout and its
 * cart badge, and clears them on unbind.
 */
public class CustomerStoreUnbinder<T extends CustomerStoreActivity> implements Unbinder {
  protected T target;

  private View leftView;

  private View rightView;

  public CustomerStoreUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The list view both fills the field and takes the listener, so it is found once and cast to
    // ListView. The description covers both uses for the error message.
    view = finder.findRequiredView(source, R.id.listleft, "field 'listleft' and method 'onLeftListItemClick'");
    target.listleft = finder.castView(view, R.id.listleft, "field 'listleft'", ListView.class);
    leftView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onLeftListItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.listright, "field 'listright' and method 'onRightListItemClick'");
    target.listright = finder.castView(view, R.id.listright, "field 'listright'", ListView.class);
    rightView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onRightListItemClick(p0, p1, p2, p3);
      }
    });
    // Plain fields with no handler; a missing id or wrong type throws here naming the field.
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.m_cartCount = finder.findRequiredViewAsType(source, R.id.cart_count, "field 'm_cartCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listleft = null;
    target.listright = null;
    target.mEmptyLayout = null;
    target.m_cartCount = null;

    ((AdapterView<?>) leftView).setOnItemClickListener(null);
    leftView = null;
    ((AdapterView<?>) rightView).setOnItemClickListener(null);
    rightView = null;

    this.target = null;
  }
}
