/*
 * Wires a CustomerDetailActivity to its layout. name and desc are plain text fields, and the
 * mobile text view both fills a field and calls call() when tapped. customer_order is bound only
 * for clicks, which reach onClick through OrderClickListener. unbind reverses all of this, once.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class CustomerDetailActivityBinding<T extends CustomerDetailActivity> implements Unbinder {
  protected T target;

  private View mobileView;

  /**
   * customer_order has no target field, so this is the only reference unbind can use to detach its
   * listener.
   */
  private View customerOrderView;

  public CustomerDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    View view = finder.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'call'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'", TextView.class);
    mobileView = view;
    view.setOnClickListener(new CallClickListener(target));
    target.desc = finder.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    view = finder.findRequiredView(source, R.id.customer_order, "method 'onClick'");
    customerOrderView = view;
    // The finder is passed along so the listener can cast the clicked view to TextView before
    // calling onClick.
    view.setOnClickListener(new OrderClickListener(target, finder));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.mobile = null;
    target.desc = null;

    mobileView.setOnClickListener(null);
    mobileView = null;
    customerOrderView.setOnClickListener(null);
    customerOrderView = null;

    this.target = null;
  }
}
