/*
 * Puts DiscountActivity's required discount field into the activity and nulls it again on unbind,
 * which throws if it has already run.
 */
package com.sysanor.pcwsupplier.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

/**
 * Binds DiscountActivity's discount field and clears it on unbind.
 */
public class DiscountActivity_ViewBinding<T extends DiscountActivity> implements Unbinder {
  protected T target;

  public DiscountActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws naming edDiscount if the layout has no ed_discount id or that view is not an
    // EditText.
    target.edDiscount = finder.findRequiredViewAsType(source, R.id.ed_discount, "field 'edDiscount'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edDiscount = null;

    this.target = null;
  }
}
