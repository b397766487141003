/*
 * Wires ShoppingCartActivity's swipe-menu list, total title and amount labels, go-count button,
 * button and total layouts, and empty layout. Clicks on the go-count button go to goCount(), which
 * gets no view argument. The button is both stored in the activity and held here, so unbind can
 * detach its listener after clearing all seven activity fields.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuListView;
import com.sysanor.pcwsupplier.view.EmptyLayout;

public class ShoppingCartActivityBinding<T extends ShoppingCartActivity> implements Unbinder {
  protected T target;

  private View goCountView;

  public ShoppingCartActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mListView = finder.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", SwipeMenuListView.class);
    target.totalTitle = finder.findRequiredViewAsType(source, R.id.total_title, "field 'totalTitle'", TextView.class);
    // totalAmount comes from R.id.total_price, and the empty layout below comes from
    // R.id.empty_layout, so field and id names differ.
    target.totalAmount = finder.findRequiredViewAsType(source, R.id.total_price, "field 'totalAmount'", TextView.class);
    view = finder.findRequiredView(source, R.id.go_count, "field 'btnGoCount' and method 'goCount'");
    target.btnGoCount = finder.castView(view, R.id.go_count, "field 'btnGoCount'", Button.class);
    goCountView = view;
    // ButterKnife's DebouncingOnClickListener ignores taps that arrive right after one it has just
    // handled, which damps double-taps on this button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCount();
      }
    });
    target.btnLayout = finder.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.totalLayout = finder.findRequiredViewAsType(source, R.id.total_layout, "field 'totalLayout'", LinearLayout.class);
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.totalTitle = null;
    target.totalAmount = null;
    target.btnGoCount = null;
    target.btnLayout = null;
    target.totalLayout = null;
    target.mEmptyLayout = null;

    goCountView.setOnClickListener(null);
    goCountView = null;

    this.target = null;
  }
}
