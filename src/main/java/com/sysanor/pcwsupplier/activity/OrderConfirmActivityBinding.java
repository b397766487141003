/*
 * Binds OrderConfirmActivity's form and summary views: the name, mobile, address and comment edit
 * fields, the total, money and count texts, three images and a dot image. It also wires two click
 * targets. The order_info layout is both a field and a click target that calls orderListInfo,
 * while comfirm is only a click target that calls confirmOk, and neither handler receives the
 * clicked view. unbind clears all twelve fields, then detaches both listeners and drops the
 * activity.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class OrderConfirmActivityBinding<T extends OrderConfirmActivity> implements Unbinder {
  protected T activity;

  private View viewofConfirm, viewofOrderInfo;

  public OrderConfirmActivityBinding(final T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.textName = finder.findRequiredViewAsType(source, R.id.name, "field 'textName'", EditText.class);
    activity.textMobile= finder.findRequiredViewAsType(source, R.id.mobile, "field 'textMobile'", EditText.class);
    activity.textAddress= finder.findRequiredViewAsType(source, R.id.address, "field 'textAddress'", EditText.class);
    activity.textTotal= finder.findRequiredViewAsType(source, R.id.total, "field 'textTotal'", TextView.class);
    activity.textMoney= finder.findRequiredViewAsType(source, R.id.money, "field 'textMoney'", TextView.class);
    // Fetched untyped first so the same view can serve as the listener target and, after the cast
    // below, as the LinearLayout field. A wrong view type fails at that cast, with the quoted
    // field name in the error.
    viewofOrderInfo = finder.findRequiredView(source, R.id.order_info, "field 'layoutOrderInfo' and method 'orderListInfo'");
    activity.layoutOrderInfo = finder.castView(viewofOrderInfo, R.id.order_info, "field 'layoutOrderInfo'", LinearLayout.class);
    viewofOrderInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.orderListInfo();
      }
    });
    activity.image1= finder.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    activity.image2= finder.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    activity.image3= finder.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    activity.count= finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    // The description field is bound to the view whose id is comment.
    activity.description= finder.findRequiredViewAsType(source, R.id.comment, "field 'description'", EditText.class);
    activity.dot= finder.findRequiredViewAsType(source, R.id.dot, "field 'dot'", ImageView.class);

    // Kept in a field only so unbind can remove its listener.
    viewofConfirm = finder.findRequiredView(source, R.id.comfirm, "method 'confirmOk'");
    viewofConfirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.confirmOk();
      }
    });
  }

  @Override
  public void unbind() {
    T target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textName = null;
    target.textMobile = null;
    target.textAddress = null;
    target.textTotal = null;
    target.textMoney = null;
    target.layoutOrderInfo = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.count = null;
    target.description = null;
    target.dot = null;

    // Both listeners capture the constructor's final activity parameter, so nulling the field
    // alone would leave the activity reachable from these views. Detaching the listeners is what
    // releases it.
    viewofOrderInfo.setOnClickListener(null);
    viewofOrderInfo = null;
    viewofConfirm.setOnClickListener(null);
    viewofConfirm = null;
    activity = null;
  }
}
