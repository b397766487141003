/*
 * Connects a RateDialog to its inflated layout. The constructor finds the name input, the title
 * and the close and ok views by resource id and stores them in the dialog's fields. It also
 * attaches debounced listeners so that close calls delete and ok calls modify. A missing or
 * wrongly typed view makes construction fail. unbind detaches the listeners, clears the fields and
 * can run only once.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class RateDialogBinder<T extends RateDialog> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is rejected.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the listener again; the dialog keeps its own typed
   * reference.
   */
  private View closeView;

  private View okView;

  public RateDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edName = finder.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'delete'");
    target.close = finder.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new RateDialogDeleteListener(target));
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'modify'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new RateDialogModifyListener(target));
    target.dialog_title = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialog_title'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edName = null;
    target.close = null;
    target.ok = null;
    target.dialog_title = null;

    // Removing the listeners drops their reference to the dialog, so the views no longer keep it
    // reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
