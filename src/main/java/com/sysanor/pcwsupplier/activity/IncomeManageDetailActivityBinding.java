/*
 * Fills nine view fields of IncomeManageDetailActivity from its layout in the constructor and
 * nulls them all in unbind. No listeners are registered here, so unbinding only releases the view
 * references and the activity.
 */
package com.sysanor.pcwsupplier.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class IncomeManageDetailActivityBinding<T extends IncomeManageDetailActivity> implements Unbinder {
  protected T activity;

  public IncomeManageDetailActivityBinding(T activity, Finder finder, Object source) {
    this.activity = activity;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not the
    // requested type, so the activity's layout must contain every id below.
    activity.txtOrderNumber= finder.findRequiredViewAsType(source, R.id.order_number, "field 'txtOrderNumber'", TextView.class);
    activity.txtTime= finder.findRequiredViewAsType(source, R.id.time, "field 'txtTime'", TextView.class);
    activity.txtType= finder.findRequiredViewAsType(source, R.id.type, "field 'txtType'", TextView.class);
    activity.txtMoney= finder.findRequiredViewAsType(source, R.id.money, "field 'txtMoney'", TextView.class);
    activity.txtMoneyTitle= finder.findRequiredViewAsType(source, R.id.money_title, "field 'txtMoneyTitle'", TextView.class);
    activity.txtBalance= finder.findRequiredViewAsType(source, R.id.balance, "field 'txtBalance'", TextView.class);
    activity.txtPoundage = finder.findRequiredViewAsType(source,R.id.poundage,"field 'txtPoundage'",TextView.class);
    activity.balanceLayout = finder.findRequiredViewAsType(source, R.id.balance_layout, "field 'balanceLayout'", LinearLayout.class);
    activity.poundageLayout = finder.findRequiredViewAsType(source,R.id.poundage_layout,"field 'poundageLayout'",LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = activity;
    // A second unbind call ends here, because the first one set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtOrderNumber = null;
    target.txtTime = null;
    target.txtType = null;
    target.txtMoney = null;
    target.txtMoneyTitle = null;
    target.txtBalance = null;
    target.txtPoundage = null;
    target.balanceLayout = null;
    target.poundageLayout = null;
    // Cleared last so the null check above marks this binding as finished.
    activity = null;
  }
}
