/*
 * Binds twenty-one views of PurchaseOrderDetailActivity by id: the scroll view, the item list, the
 * address and order text views, the two buttons and the layouts around payment, message and
 * amount. The supplier row layout_place_order is the one view with a listener, which hands the
 * tapped view to placeOrderOnClick. unbind nulls all twenty-one fields, removes that listener and
 * may run once per binding.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

/**
 * Binds PurchaseOrderDetailActivity's detail views and action buttons, and its supplier row
 * (placeOrderOnClick); unbind clears them.
 */
public class PurchaseOrderDetailActivity_ViewBinding<T extends PurchaseOrderDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; the null is what marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Held only so unbind can take its listener off again.
   */
  private View placeOrderView;

  public PurchaseOrderDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the given
    // class, so a layout change shows up when the screen opens rather than later as a null field.
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.list, "field 'listview'", ListView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvMobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.address, "field 'tvAddress'", TextView.class);
    target.tvNo = finder.findRequiredViewAsType(source, R.id.no, "field 'tvNo'", TextView.class);
    target.tvCreateTime = finder.findRequiredViewAsType(source, R.id.createtime, "field 'tvCreateTime'", TextView.class);
    target.orderName = finder.findRequiredViewAsType(source, R.id.ordername, "field 'orderName'", TextView.class);
    target.tvGoodsDetail = finder.findRequiredViewAsType(source, R.id.goodsdetail, "field 'tvGoodsDetail'", TextView.class);
    target.tvPaymentTime = finder.findRequiredViewAsType(source, R.id.paymenttime, "field 'tvPaymentTime'", TextView.class);
    target.tvMethod = finder.findRequiredViewAsType(source, R.id.method, "field 'tvMethod'", TextView.class);
    target.tvMessage = finder.findRequiredViewAsType(source, R.id.message, "field 'tvMessage'", TextView.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.countmoney, "field 'tvMoney'", TextView.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.count, "field 'tvCount'", TextView.class);
    // btn1 and btn2 get no listener in this binding; any click handling for them must be set by
    // the activity.
    target.btn1 = finder.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = finder.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    target.payLayout = finder.findRequiredViewAsType(source, R.id.paylayout, "field 'payLayout'", LinearLayout.class);
    target.payTypeLayout = finder.findRequiredViewAsType(source, R.id.paytypelayout, "field 'payTypeLayout'", LinearLayout.class);
    View view;
    // The view is found once and used both as the layoutPlaceOrder field and as the click source;
    // the description names both for the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.layout_place_order, "field 'layoutPlaceOrder' and method 'placeOrderOnClick'");
    // castView checks the found view against LinearLayout and throws when it is another class.
    target.layoutPlaceOrder = finder.castView(view, R.id.layout_place_order, "field 'layoutPlaceOrder'", LinearLayout.class);
    placeOrderView = view;
    // Drops a tap that comes right after another, so a quick double tap calls placeOrderOnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeOrderOnClick(p0);
      }
    });
    // These two lookups come after the listener is set, but the order of lookups has no effect,
    // since each reads a different id.
    target.layoutMoney = finder.findRequiredViewAsType(source, R.id.layoutmoney, "field 'layoutMoney'", LinearLayout.class);
    target.layoutMessage = finder.findRequiredViewAsType(source, R.id.layoutmessage, "field 'layoutMessage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so calling it again throws here instead of clearing a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.listview = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvNo = null;
    target.tvCreateTime = null;
    target.orderName = null;
    target.tvGoodsDetail = null;
    target.tvPaymentTime = null;
    target.tvMethod = null;
    target.tvMessage = null;
    target.tvMoney = null;
    target.tvCount = null;
    target.btn1 = null;
    target.btn2 = null;
    target.payLayout = null;
    target.payTypeLayout = null;
    // The field is nulled here while the view's listener is removed below through placeOrderView,
    // which points to the same view.
    target.layoutPlaceOrder = null;
    target.layoutMoney = null;
    target.layoutMessage = null;

    // The anonymous listener holds target, so leaving it attached would keep the activity
    // reachable from the view.
    placeOrderView.setOnClickListener(null);
    placeOrderView = null;

    this.target = null;
  }
}
