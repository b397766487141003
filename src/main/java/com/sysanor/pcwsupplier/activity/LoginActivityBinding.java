/*
 * Connects LoginActivity to its layout: the username and password edit fields, two text views that
 * are also click targets, and a login view that is only a click target. Every click goes to the
 * activity's single onClick, which gets the tapped view as its only clue to which one fired. The
 * three click views are kept in fields so unbind can detach their listeners before dropping the
 * activity.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.ClearEditText;

public class LoginActivityBinding<T extends LoginActivity> implements Unbinder {
  protected T activity;

  private View viewofForget, viewofRegister, viewofLogin;

  public LoginActivityBinding(final T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.username = finder.findRequiredViewAsType(source,
        R.id.username, "field 'username'", ClearEditText.class);
    activity.password = finder.findRequiredViewAsType(source,
        R.id.password, "field 'password'", ClearEditText.class);
    // register is both a field and a click target. The view is fetched untyped first for the
    // listener and then cast to TextView for the field.
    viewofRegister = finder.findRequiredView(source,
        R.id.register, "field 'register' and method 'onClick'");
    activity.register = finder.castView(viewofRegister,
        R.id.register, "field 'register'", TextView.class);
    viewofRegister.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    viewofForget = finder.findRequiredView(source,
        R.id.forget, "field 'forget' and method 'onClick'");
    activity.forget = finder.castView(viewofForget,
        R.id.forget, "field 'forget'", TextView.class);
    viewofForget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // login is only a click target, so it is looked up but never stored on the activity.
    viewofLogin = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    viewofLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.username = null;
    target.password = null;
    target.register = null;
    target.forget = null;

    viewofRegister.setOnClickListener(null);
    viewofRegister = null;
    viewofForget.setOnClickListener(null);
    viewofForget = null;
    viewofLogin.setOnClickListener(null);
    viewofLogin = null;
    activity = null;
  }
}
