/*
 * Looks up five views of the account screen by id in source and gives each a click listener that
 * calls target.onClick, so the activity tells the items apart by view id. The views are kept in
 * fields only so unbind can detach each listener. unbind may be called at most once, and it clears
 * target to mark the bindings as gone.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class AccountManageActivity_ViewBinding<T extends AccountManageActivity> implements Unbinder {
  protected T target;

  private View personalView;

  private View modifyPwdView;

  private View feedbackView;

  private View clearCacheView;

  private View closeView;

  public AccountManageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source, and the description text names the
    // binding in that failure.
    view = finder.findRequiredView(source, R.id.personal, "method 'onClick'");
    personalView = view;
    view.setOnClickListener(new AccountPersonalClickListener(target));
    view = finder.findRequiredView(source, R.id.modify_pwd, "method 'onClick'");
    modifyPwdView = view;
    view.setOnClickListener(new AccountModifyPwdClickListener(target));
    view = finder.findRequiredView(source, R.id.feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new AccountFeedbackClickListener(target));
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new AccountClearCacheClickListener(target));
    view = finder.findRequiredView(source, R.id.re_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new AccountCloseClickListener(target));
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws before touching the view fields, which
    // the first call has already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    personalView.setOnClickListener(null);
    personalView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    target = null;
  }
}
