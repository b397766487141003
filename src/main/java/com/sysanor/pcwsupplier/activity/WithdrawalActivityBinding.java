/*
 * Ties a WithdrawalActivity to its withdrawal form. The constructor binds the locality switch, the
 * account, bank number, bank name, password and amount inputs, the bank type and account amount
 * labels, the bank layout, a divider and the bank_select layout. Three views, bank_select, all and
 * btn_withdrawal, get debounced listeners that each call the activity's onClick with the clicked
 * view. unbind nulls the eleven fields, detaches the three listeners and can be called only once.
 */
package com.sysanor.pcwsupplier.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class WithdrawalActivityBinding<T extends WithdrawalActivity> implements Unbinder {
  protected T target;

  private View bankSelectView;

  /**
   * all and btn_withdrawal have no target field, so these references are the only way unbind
   * reaches them.
   */
  private View allView;

  private View withdrawalView;

  public WithdrawalActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.openLocality = finder.findRequiredViewAsType(source, R.id.open_locality, "field 'openLocality'", SwitchCompat.class);
    target.edAccount = finder.findRequiredViewAsType(source, R.id.account, "field 'edAccount'", EditText.class);
    target.edBankNum = finder.findRequiredViewAsType(source, R.id.bank_num, "field 'edBankNum'", EditText.class);
    // bank_select is both a field and a click source, so one lookup serves the cast and the
    // listener.
    View view = finder.findRequiredView(source, R.id.bank_select, "field 'bankSelect' and method 'onClick'");
    target.bankSelect = finder.castView(view, R.id.bank_select, "field 'bankSelect'", LinearLayout.class);
    bankSelectView = view;
    view.setOnClickListener(new BankSelectClickListener(target));
    target.bankType = finder.findRequiredViewAsType(source, R.id.bank_type, "field 'bankType'", TextView.class);
    target.edPwd = finder.findRequiredViewAsType(source, R.id.pwd, "field 'edPwd'", EditText.class);
    target.edMoney = finder.findRequiredViewAsType(source, R.id.money, "field 'edMoney'", EditText.class);
    target.accountAmount = finder.findRequiredViewAsType(source, R.id.account_amount, "field 'accountAmount'", TextView.class);
    target.bankLayout = finder.findRequiredViewAsType(source, R.id.bank_layout, "field 'bankLayout'", LinearLayout.class);
    target.edBankName = finder.findRequiredViewAsType(source, R.id.bank_name, "field 'edBankName'", EditText.class);
    // vLine is bound as a plain View with no type check, so any view with the line id is accepted.
    target.vLine = finder.findRequiredView(source, R.id.line, "field 'vLine'");
    view = finder.findRequiredView(source, R.id.all, "method 'onClick'");
    allView = view;
    view.setOnClickListener(new AllClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_withdrawal, "method 'onClick'");
    withdrawalView = view;
    view.setOnClickListener(new WithdrawalClickListener(target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openLocality = null;
    target.edAccount = null;
    target.edBankNum = null;
    target.bankSelect = null;
    target.bankType = null;
    target.edPwd = null;
    target.edMoney = null;
    target.accountAmount = null;
    target.bankLayout = null;
    target.edBankName = null;
    target.vLine = null;

    // The stored views are separate from the nulled fields, so they can still be reached here to
    // drop their listeners.
    bankSelectView.setOnClickListener(null);
    bankSelectView = null;
    allView.setOnClickListener(null);
    allView = null;
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;

    this.target = null;
  }
}
