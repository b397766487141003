/*
 * Binds the order success screen's views to fields of OrderSuccessActivity and connects two click
 * targets, the share button and the order info view, to its share and orderListInfo methods. The
 * constructor finds each view by id in source. unbind nulls the fields, detaches both listeners
 * through the views it saved, then drops the target, so the calls must go constructor, then a
 * single unbind.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class OrderSuccessActivityBinder<T extends OrderSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Saved so unbind can detach the share listener after target.btnShare is nulled; orderInfoView
   * does the same for the order info view.
   */
  private View shareView;

  private View orderInfoView;

  public OrderSuccessActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.addressLayout = finder.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.txtName = finder.findRequiredViewAsType(source, R.id.name, "field 'txtName'", TextView.class);
    target.txtMobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'txtMobile'", TextView.class);
    target.txtAddress = finder.findRequiredViewAsType(source, R.id.address, "field 'txtAddress'", TextView.class);
    target.imgLayout = finder.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", LinearLayout.class);
    target.txtTotal = finder.findRequiredViewAsType(source, R.id.total, "field 'txtTotal'", TextView.class);
    // Every lookup is required: a missing id or a view of another class makes the constructor
    // throw, naming the field from the quoted text.
    target.count = finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.txtDescription = finder.findRequiredViewAsType(source, R.id.comment, "field 'txtDescription'", TextView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.dot = finder.findRequiredViewAsType(source, R.id.dot, "field 'dot'", ImageView.class);
    target.img1 = finder.findRequiredViewAsType(source, R.id.image1, "field 'img1'", ImageView.class);
    target.img2 = finder.findRequiredViewAsType(source, R.id.image2, "field 'img2'", ImageView.class);
    target.img3 = finder.findRequiredViewAsType(source, R.id.image3, "field 'img3'", ImageView.class);
    View view = finder.findRequiredView(source, R.id.share, "field 'btnShare' and method 'share'");
    target.btnShare = finder.castView(view, R.id.share, "field 'btnShare'", Button.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    // The order info view is only a click target; no field of the activity holds it, so it is
    // looked up untyped and kept only here.
    view = finder.findRequiredView(source, R.id.order_info, "method 'orderListInfo'");
    orderInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderListInfo();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addressLayout = null;
    target.txtName = null;
    target.txtMobile = null;
    target.txtAddress = null;
    target.imgLayout = null;
    target.txtTotal = null;
    target.count = null;
    target.txtDescription = null;
    target.txtTitle = null;
    target.dot = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.btnShare = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes that capture target.
    shareView.setOnClickListener(null);
    shareView = null;
    orderInfoView.setOnClickListener(null);
    orderInfoView = null;

    // Nulling target last makes a repeated unbind throw at the check above.
    this.target = null;
  }
}
