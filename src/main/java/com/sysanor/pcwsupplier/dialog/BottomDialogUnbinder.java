/*
 * Hooks the two add buttons of a BottomDialog to its procurement and goods methods, passing along
 * the view that was clicked. No fields of the target are set. unbind removes both listeners and
 * drops the target, and it throws if called a second time.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class BottomDialogUnbinder<T extends BottomDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View procurementView;

  private View goodsView;

  public BottomDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.add_procurement, "method 'procurement'");
    procurementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.procurement(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_goods, "method 'goods'");
    goodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goods(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    procurementView.setOnClickListener(null);
    procurementView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;

    this.target = null;
  }
}
