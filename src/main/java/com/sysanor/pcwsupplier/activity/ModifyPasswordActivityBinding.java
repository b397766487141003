/*
 * Binds ModifyPasswordActivity's old, new and confirmation password fields. Clicks on the commit
 * view go to the activity's commit method, which receives the clicked view.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.ClearEditText;

public class ModifyPasswordActivityBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T activity;

  private View viewofCommit;

  public ModifyPasswordActivityBinding(final T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.edNewPassword= finder.findRequiredViewAsType(source,R.id.ed_newpassword,"field 'edNewPassword'",ClearEditText.class);
    activity.edConfirmPassword= finder.findRequiredViewAsType(source,R.id.ed_confirmpassword,"field 'edConfirmPassword'",ClearEditText.class);
    activity.edOldPassword=finder.findRequiredViewAsType(source,R.id.ed_oldpassword,"field 'edOldPassword'",ClearEditText.class);

    // The listener captures the constructor's final activity parameter rather than the field. Only
    // removing the listener in unbind stops this view from keeping the activity reachable.
    viewofCommit = finder.findRequiredView(source, R.id.commit, "method 'commit'");
    viewofCommit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener drops clicks that arrive before it re-enables itself after an
        // earlier click, so a quick double tap does not reach commit twice.
        activity.commit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edNewPassword = null;
    target.edConfirmPassword = null;
    target.edOldPassword = null;

    viewofCommit.setOnClickListener(null);
    viewofCommit = null;
    activity = null;
  }
}
