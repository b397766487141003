/*
 * Gives a RegisterDialog debounced click handling for its phone and re_close views. No fields on
 * the dialog are set; the views are held only here. unbind detaches both listeners and clears the
 * target, so a second call throws.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class RegisterDialogBinder<T extends RegisterDialog> implements Unbinder {
  /**
   * Non-null while the bindings are live.
   */
  protected T target;

  private View phoneView;

  private View reCloseView;

  public RegisterDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails if R.id.phone is absent from the source layout.
    view = finder.findRequiredView(source, R.id.phone, "method 'phone'");
    phoneView = view;
    view.setOnClickListener(new RegisterDialogPhoneListener(target));
    view = finder.findRequiredView(source, R.id.re_close, "method 'reClose'");
    reCloseView = view;
    view.setOnClickListener(new RegisterDialogReCloseListener(target));
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    phoneView.setOnClickListener(null);
    phoneView = null;
    reCloseView.setOnClickListener(null);
    reCloseView = null;

    this.target = null;
  }
}
