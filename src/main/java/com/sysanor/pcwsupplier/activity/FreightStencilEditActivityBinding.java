/*
 * Looks up the five EditText fields of FreightStencilEditActivity (shipping name, basic fee and
 * value, step fee and value) and stores them in the activity; unbind nulls them again.
 */
package com.sysanor.pcwsupplier.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

/**
 * Binds the five input fields of the template form. No listeners are set here.
 */
public class FreightStencilEditActivityBinding<T extends FreightStencilEditActivity> implements Unbinder {
  protected T target;

  public FreightStencilEditActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws when its id is missing from the layout or is not an EditText, so binding
    // fails at once rather than leaving a null field.
    target.shippingName = finder.findRequiredViewAsType(source, R.id.shipping_name, "field 'shippingName'", EditText.class);
    target.basicFee = finder.findRequiredViewAsType(source, R.id.basic_fee, "field 'basicFee'", EditText.class);
    target.basicValue = finder.findRequiredViewAsType(source, R.id.basic_value, "field 'basicValue'", EditText.class);
    target.stepFee = finder.findRequiredViewAsType(source, R.id.step_fee, "field 'stepFee'", EditText.class);
    target.stepValue = finder.findRequiredViewAsType(source, R.id.step_value, "field 'stepValue'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shippingName = null;
    target.basicFee = null;
    target.basicValue = null;
    target.stepFee = null;
    target.stepValue = null;

    this.target = null;
  }
}
