/*
 * Binds the sort_name ClearEditText to ClassificationAddActivity.brandName on construction and
 * clears it in unbind; the layout id and field name differ, so renaming either means changing this
 * lookup.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.ClearEditText;

public class ClassificationAddActivity_ViewBinding<T extends ClassificationAddActivity> implements Unbinder {
  protected T target;

  public ClassificationAddActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.brandName = finder.findRequiredViewAsType(source, R.id.sort_name, "field 'brandName'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandName = null;

    this.target = null;
  }
}
