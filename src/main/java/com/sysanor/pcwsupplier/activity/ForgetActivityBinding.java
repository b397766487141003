/*
 * Connects a ForgetActivity to its layout. The constructor stores the two ClearEditText inputs and
 * the send-code text view in the activity's fields, routes taps on the send-code view to
 * verfiyCode and taps on commit to commit, and unbind undoes each of these, once per binding.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.ClearEditText;

/**
 * Binds the phone and code inputs; the send-code text asks for a code and commit checks it.
 */
public class ForgetActivityBinding<T extends ForgetActivity> implements Unbinder {
  protected T target;

  private View sendCodeView;

  private View commitView;

  public ForgetActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.phone = finder.findRequiredViewAsType(source, R.id.telephone, "field 'phone'", ClearEditText.class);
    target.verfiyCode = finder.findRequiredViewAsType(source, R.id.verfiy_code, "field 'verfiyCode'", ClearEditText.class);
    // One lookup serves both the verfiy field and the click handler, and the description names
    // both for the error raised when the id is absent.
    sendCodeView = finder.findRequiredView(source, R.id.send_verfiy, "field 'verfiy' and method 'verfiyCode'");
    target.verfiy = finder.castView(sendCodeView, R.id.send_verfiy, "field 'verfiy'", TextView.class);
    // This listener drops a tap that comes right after another, so a quick double tap runs
    // verfiyCode once.
    sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verfiyCode();
      }
    });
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
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone = null;
    target.verfiyCode = null;
    target.verfiy = null;

    // The listeners are removed too, because each holds the activity through the final target
    // parameter.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
