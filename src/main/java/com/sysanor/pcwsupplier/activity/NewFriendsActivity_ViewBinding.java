/*
 * Binds five views of NewFriendsActivity by id (the refresh layout, the empty layout, a
 * SwipeMenuListView, a RelativeLayout and the EditText edno) and routes taps on tv_addphone to
 * onAddPhoneBookClick, passing the tapped view. unbind nulls the fields, removes the listener and
 * may run once.
 */
package com.sysanor.pcwsupplier.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuListView;
import com.sysanor.pcwsupplier.view.EmptyLayout;

/**
 * Binds NewFriendsActivity's request list, its empty layout, the phone field and the contacts
 * button (onAddPhoneBookClick); unbind clears them.
 */
public class NewFriendsActivity_ViewBinding<T extends NewFriendsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its listener; the activity has no field for this view.
   */
  private View addPhoneView;

  public NewFriendsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SwipeMenuListView.class);
    target.relayout = finder.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.editText = finder.findRequiredViewAsType(source, R.id.edno, "field 'editText'", EditText.class);
    View view;
    // A plain findRequiredView is enough here, since only the click is needed and no typed field
    // is set.
    view = finder.findRequiredView(source, R.id.tv_addphone, "method 'onAddPhoneBookClick'");
    addPhoneView = view;
    // Drops a tap that comes right after another, so a quick double tap calls onAddPhoneBookClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPhoneBookClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mEmptyLayout = null;
    target.listview = null;
    target.relayout = null;
    target.editText = null;

    // The anonymous listener holds target, so leaving it attached would keep the activity
    // reachable through the view.
    addPhoneView.setOnClickListener(null);
    addPhoneView = null;

    this.target = null;
  }
}
