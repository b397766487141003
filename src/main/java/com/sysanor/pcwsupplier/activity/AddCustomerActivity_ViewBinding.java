/*
 * Connects an AddCustomerActivity to its layout: the constructor finds the name, mobile and
 * description edit fields and the commit button in source, stores them on the activity, and sends
 * commit clicks through a CommitClickListener. unbind undoes all of it and may run only once.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class AddCustomerActivity_ViewBinding<T extends AddCustomerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the commit listener after target.commit is nulled.
   */
  private View commitView;

  public AddCustomerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.desc = finder.findRequiredViewAsType(source, R.id.desc, "field 'desc'", EditText.class);
    View view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new CommitClickListener(target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.mobile = null;
    target.desc = null;
    target.commit = null;

    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
