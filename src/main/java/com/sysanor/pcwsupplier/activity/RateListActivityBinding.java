/*
 * Connects RateListActivity's list, pull-to-refresh layout and discount label to views looked up
 * in the source. Clicks on the single-discount and all-discount views both go to the activity's
 * one onClick, which must tell them apart by the view passed in. unbind undoes all of this and can
 * run only once.
 */
package com.sysanor.pcwsupplier.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class RateListActivityBinding<T extends RateListActivity> implements Unbinder {
  protected T target;

  /**
   * The two click views are kept here only so unbind can detach their listeners; the activity
   * holds no field for them.
   */
  private View singleDiscountView;

  private View allDiscountView;

  public RateListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.discount = finder.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    singleDiscountView = finder.findRequiredView(source, R.id.single_discount, "method 'onClick'");
    singleDiscountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    allDiscountView = finder.findRequiredView(source, R.id.all_discount, "method 'onClick'");
    allDiscountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refresh = null;
    target.discount = null;

    singleDiscountView.setOnClickListener(null);
    singleDiscountView = null;
    allDiscountView.setOnClickListener(null);
    allDiscountView = null;

    this.target = null;
  }
}
