/*
 * Binds CustomerManagerActivity's tab group and title, and routes taps on four views to the single
 * onClick. The four views are the back button, the customer and supplier tabs and the right
 * button, and onClick tells them apart by the tapped view. Unbind clears the two fields, detaches
 * the listener from all four views and then forgets the target, throwing if it already ran.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

/**
 * Binds CustomerManagerActivity's tab group and title, and sends the taps on its back, tab and
 * add-friend views to onClick; unbind clears them.
 */
public class CustomerManagerUnbinder<T extends CustomerManagerActivity> implements Unbinder {
  protected T target;

  private View leftButtonView;

  private View customerView;

  private View supplierView;

  private View rightButtonView;

  public CustomerManagerUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.group = finder.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One shared debouncing listener serves all four views, since they all go to the same handler.
    // It captures the final target.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    leftButtonView = finder.findRequiredView(source, R.id.left_button, "method 'onClick'");
    leftButtonView.setOnClickListener(listener);
    customerView = finder.findRequiredView(source, R.id.customer, "method 'onClick'");
    customerView.setOnClickListener(listener);
    supplierView = finder.findRequiredView(source, R.id.supplier, "method 'onClick'");
    supplierView.setOnClickListener(listener);
    rightButtonView = finder.findRequiredView(source, R.id.right_button, "method 'onClick'");
    rightButtonView.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.group = null;
    target.title = null;

    // Each of the four views drops the shared listener, so none keeps the activity alive through
    // it.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    customerView.setOnClickListener(null);
    customerView = null;
    supplierView.setOnClickListener(null);
    supplierView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    this.target = null;
  }
}
