/*
 * Wires RegisterValidationActivity's phone label, code input and verify-code view. Clicks on both
 * the verify-code view and the commit view go to the same onClick, so the activity must branch on
 * the clicked view's id. unbind clears the three fields and both listeners, and a second call
 * throws.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.ClearEditText;

public class RegisterValidationActivityBinding<T extends RegisterValidationActivity> implements Unbinder {
  protected T target;

  private View verifyCodeView;

  private View commitView;

  public RegisterValidationActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // txtPhone reads R.id.phone as a plain TextView, not an input.
    target.txtPhone = finder.findRequiredViewAsType(source, R.id.phone, "field 'txtPhone'", TextView.class);
    target.code = finder.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearEditText.class);
    // The verify-code view is both stored as the verfiy field and made clickable, so it is looked
    // up once and then type-checked as a TextView.
    verifyCodeView = finder.findRequiredView(source, R.id.verfiy_code, "field 'verfiy' and method 'onClick'");
    target.verfiy = finder.castView(verifyCodeView, R.id.verfiy_code, "field 'verfiy'", TextView.class);
    verifyCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    commitView = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtPhone = null;
    target.code = null;
    target.verfiy = null;

    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
