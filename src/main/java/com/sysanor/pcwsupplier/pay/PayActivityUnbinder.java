/*
 * Binds PayActivity's three view fields and its pay button to the inflated layout, and undoes that
 * binding on unbind. Each lookup is required, so a missing id makes binding fail. Clicks pass
 * through Butter Knife's debouncing listener before reaching onClick. unbind nulls the fields and
 * the listener and clears target last, so a second call throws IllegalStateException.
 */
package com.sysanor.pcwsupplier.pay;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class PayActivityUnbinder<T extends PayActivity> implements Unbinder {
  protected T target;

  private View payButton;

  public PayActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.textNo = finder.findRequiredViewAsType(source, R.id.no, "field 'textNo'", TextView.class);
    target.textMoney = finder.findRequiredViewAsType(source, R.id.money, "field 'textMoney'", TextView.class);
    target.group = finder.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    payButton = finder.findRequiredView(source, R.id.pay, "method 'onClick'");
    payButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textNo = null;
    target.textMoney = null;
    target.group = null;

    payButton.setOnClickListener(null);
    payButton = null;

    this.target = null;
  }
}
