/*
 * Wires ResetPasswordActivity's two password inputs and sends clicks on the commit view to
 * commit(). Because commit() takes no arguments, the clicked view is dropped.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.ClearEditText;

public class ResetPasswordActivityBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  private View commitView;

  public ResetPasswordActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.pwdSetting = finder.findRequiredViewAsType(source, R.id.pwd_setting, "field 'pwdSetting'", ClearEditText.class);
    target.pwdInput = finder.findRequiredViewAsType(source, R.id.pwd_input, "field 'pwdInput'", ClearEditText.class);
    // commitView is kept only so unbind can remove its listener; the activity has no field for it.
    commitView = finder.findRequiredView(source, R.id.commit, "method 'commit'");
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is nulled at the end of unbind, any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pwdSetting = null;
    target.pwdInput = null;

    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
