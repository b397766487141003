/*
 * Wires a StoreDialog to its layout. The constructor finds two required views by id, stores them
 * as TextViews in the target's fields, and attaches debounced click listeners that call the
 * target's typeManage and storePreview methods. The views are also kept here so unbind can detach
 * those listeners. unbind clears the target's fields and the listeners, and may run only once.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class StoreDialog_ViewBinding<T extends StoreDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View viewTypeManage;

  private View viewStorePreview;

  public StoreDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.type_manage, "field 'txtTypeManage' and method 'typeManage'");
    target.txtTypeManage = finder.castView(view, R.id.type_manage, "field 'txtTypeManage'", TextView.class);
    viewTypeManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeManage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.store_preview, "field 'txtStorePreview' and method 'storePreview'");
    target.txtStorePreview = finder.castView(view, R.id.store_preview, "field 'txtStorePreview'", TextView.class);
    viewStorePreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storePreview(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTypeManage = null;
    target.txtStorePreview = null;

    viewTypeManage.setOnClickListener(null);
    viewTypeManage = null;
    viewStorePreview.setOnClickListener(null);
    viewStorePreview = null;

    this.target = null;
  }
}
