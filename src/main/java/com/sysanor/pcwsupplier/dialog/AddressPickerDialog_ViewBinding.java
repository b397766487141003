/*
 * Connects an AddressPickerDialog to its layout. The constructor must finish before the dialog
 * uses its view fields, and unbind may run only once.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.LoopView;

/**
 * Binds AddressPickerDialog's three wheels and its confirm button, and clears them on unbind.
 */
public class AddressPickerDialog_ViewBinding<T extends AddressPickerDialog> implements Unbinder {
  protected T target;

  private View confirmView;

  public AddressPickerDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, so a layout without the confirm
    // button stops binding here.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    // Kept so that unbind can take the click listener off this view after the dialog's own field
    // has been cleared.
    confirmView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a double
    // tap runs confirm() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.provincesView = finder.findRequiredViewAsType(source, R.id.loopview1, "field 'provincesView'", LoopView.class);
    target.cityView = finder.findRequiredViewAsType(source, R.id.loopview2, "field 'cityView'", LoopView.class);
    target.areaView = finder.findRequiredViewAsType(source, R.id.loopview3, "field 'areaView'", LoopView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.confirm = null;
    target.provincesView = null;
    target.cityView = null;
    target.areaView = null;

    // The listener holds the dialog, so removing it means the view no longer refers to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
