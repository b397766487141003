/*
 * Connects a RemindDialog to its layout. The constructor stores the message, close and ok views in
 * the dialog's fields, and its debounced listeners send close to delete and ok to modify. unbind
 * nulls those fields, detaches the listeners and clears the target, so it can succeed only once.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class RemindDialogBinder<T extends RemindDialog> implements Unbinder {
  /**
   * Becomes null after unbind; a second call sees this and throws.
   */
  protected T target;

  private View closeView;

  private View okView;

  public RemindDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.msg = finder.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    // This view serves both as the close field and as the trigger for delete, so it is found once
    // and then cast to TextView.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'delete'");
    target.close = finder.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new RemindDialogDeleteListener(target));
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'modify'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new RemindDialogModifyListener(target));
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msg = null;
    target.close = null;
    target.ok = null;

    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
