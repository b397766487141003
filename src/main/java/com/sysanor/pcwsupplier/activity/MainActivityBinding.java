/*
 * Stores the bottom-menu RadioGroup, found by id menu_bottom, on MainActivity when constructed and
 * clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.sysanor.pcwsupplier.activity;

import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class MainActivityBinding<T extends MainActivity> implements Unbinder {
  protected T activity;

  public MainActivityBinding(final T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.radioGroup = finder.findRequiredViewAsType(source, R.id.menu_bottom, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;

    activity = null;
  }
}
