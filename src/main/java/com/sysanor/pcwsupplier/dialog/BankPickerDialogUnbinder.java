/*
 * Wires a BankPickerDialog's loop view and two text buttons into its fields, and routes taps on
 * the buttons to its confirm and cancel methods. The constructor does all of the binding at once
 * from a Finder and a source. unbind later clears the target's fields and the two listeners, and
 * it can run only once.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.LoopView;

public class BankPickerDialogUnbinder<T extends BankPickerDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after target.confirm has been cleared.
   */
  private View confirmView;

  private View cancelView;

  public BankPickerDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.bankView = finder.findRequiredViewAsType(source, R.id.loopview, "field 'bankView'", LoopView.class);
    View view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener filters out repeated rapid taps, so a quick double tap reaches
    // confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bankView = null;
    target.confirm = null;
    target.cancel = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
