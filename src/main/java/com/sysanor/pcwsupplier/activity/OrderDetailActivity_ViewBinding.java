/*
 * Binds the views of an order detail screen to fields of the OrderDetailActivity it is built with,
 * and routes clicks on four of them to that activity's methods. The constructor looks up each view
 * by id in source through the Finder and stores it on the target. For each clickable view it also
 * keeps its own reference, so unbind can later detach the listener. unbind nulls every field,
 * removes the four listeners and drops the target, so it must run once, after the constructor.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * The mobile view, kept apart from target.tvMobile so unbind can still remove its listener;
   * placeOrderView, confirmView and shareView do the same for their views.
   */
  private View mobileView;

  private View placeOrderView;

  private View confirmView;

  private View shareView;

  /**
   * Each required lookup throws if source has no view with that id, or if a typed lookup finds a
   * view of another class, so the layout must contain all of them; the quoted text only names the
   * field or method in that error.
   */
  public OrderDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvMoney = finder.findRequiredViewAsType(source, R.id.countmoney, "field 'tvMoney'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    // The mobile view is both a field and a click target, so it is found once with
    // findRequiredView and then cast, rather than looked up twice.
    View view = finder.findRequiredView(source, R.id.mobile, "field 'tvMobile' and method 'phoneCallClick'");
    target.tvMobile = finder.castView(view, R.id.mobile, "field 'tvMobile'", TextView.class);
    mobileView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it, so
    // a fast double tap calls phoneCallClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phoneCallClick();
      }
    });
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.address, "field 'tvAddress'", TextView.class);
    target.tvMessage = finder.findRequiredViewAsType(source, R.id.message, "field 'tvMessage'", TextView.class);
    target.tvNo = finder.findRequiredViewAsType(source, R.id.no, "field 'tvNo'", TextView.class);
    target.tvPaymentTime = finder.findRequiredViewAsType(source, R.id.paymenttime, "field 'tvPaymentTime'", TextView.class);
    target.tvCreateTime = finder.findRequiredViewAsType(source, R.id.createtime, "field 'tvCreateTime'", TextView.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.count, "field 'tvCount'", TextView.class);
    target.tvMethod = finder.findRequiredViewAsType(source, R.id.method, "field 'tvMethod'", TextView.class);
    target.tvGoodsDetail = finder.findRequiredViewAsType(source, R.id.goodsdetail, "field 'tvGoodsDetail'", TextView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.list, "field 'listview'", ListView.class);
    target.tempOrderLayout = finder.findRequiredViewAsType(source, R.id.layout, "field 'tempOrderLayout'", LinearLayout.class);
    target.payLayout = finder.findRequiredViewAsType(source, R.id.pay_layout, "field 'payLayout'", LinearLayout.class);
    target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.payTime = finder.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", LinearLayout.class);
    target.tvOrderName = finder.findRequiredViewAsType(source, R.id.ordername, "field 'tvOrderName'", TextView.class);
    // The view variable is reused for each clickable view; its value is saved to placeOrderView
    // before the confirm lookup overwrites it.
    view = finder.findRequiredView(source, R.id.layout_place_order, "field 'layoutPlaceOrder' and method 'placeOrderOnClick'");
    target.layoutPlaceOrder = finder.castView(view, R.id.layout_place_order, "field 'layoutPlaceOrder'", LinearLayout.class);
    placeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers here, placeOrderOnClick receives the clicked view.
        target.placeOrderOnClick(v);
      }
    });
    target.layoutmoney = finder.findRequiredViewAsType(source, R.id.layoutmoney, "field 'layoutmoney'", LinearLayout.class);
    // target.view is a plain View, so no cast is done and any view class under this id is
    // accepted.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'btnConfirm' and method 'send'");
    target.btnConfirm = finder.castView(view, R.id.confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'btnShare' and method 'share'");
    target.btnShare = finder.castView(view, R.id.share, "field 'btnShare'", Button.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, once target is already null, fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvMessage = null;
    target.tvNo = null;
    target.tvPaymentTime = null;
    target.tvCreateTime = null;
    target.tvCount = null;
    target.tvMethod = null;
    target.tvGoodsDetail = null;
    target.scrollView = null;
    target.listview = null;
    target.tempOrderLayout = null;
    target.payLayout = null;
    target.bottomLayout = null;
    target.payTime = null;
    target.tvOrderName = null;
    target.layoutPlaceOrder = null;
    target.layoutmoney = null;
    target.view = null;
    target.btnConfirm = null;
    target.btnShare = null;

    // The listeners are anonymous classes holding the final target, so detaching them stops these
    // views from keeping the activity reachable.
    mobileView.setOnClickListener(null);
    mobileView = null;
    placeOrderView.setOnClickListener(null);
    placeOrderView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // Cleared last, so that a repeated unbind hits the check above.
    this.target = null;
  }
}
