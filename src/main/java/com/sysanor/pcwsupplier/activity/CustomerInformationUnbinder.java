/*
 * Binds a CustomerInformationAcitvity's layout. Four views are plain fields and five are both
 * fields and tap sources. A back button is tap-only. Each tap calls its own handler on the
 * activity. Every tap source is kept in a private field. Unbind clears the activity's fields
 * first, then drops every listener, then forgets the target. A second unbind throws.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds CustomerInformationAcitvity's profile views, its rows (discount, store, orders,
 * purchases), the avatar and the back button, and clears them on unbind.
 */
public class CustomerInformationUnbinder<T extends CustomerInformationAcitvity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as spent.
   */
  protected T target;

  private View imgView;

  private View discountView;

  private View storeView;

  private View orderDetailView;

  private View purchaseDetailView;

  private View leftButtonView;

  public CustomerInformationUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    // Found once as a plain view, then cast to CircleImageView. The description names both the
    // field and the handler, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'customerDetailOnClick'");
    target.img = finder.castView(view, R.id.img, "field 'img'", CircleImageView.class);
    imgView = view;
    // Each row's listener is an anonymous class capturing the final target, which is why unbind
    // must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerDetailOnClick(p0);
      }
    });
    target.tvTypeName = finder.findRequiredViewAsType(source, R.id.typename, "field 'tvTypeName'", TextView.class);
    target.tvDiscount = finder.findRequiredViewAsType(source, R.id.discount, "field 'tvDiscount'", TextView.class);
    // The store handler takes no arguments, so unlike the other rows the tapped view is not passed
    // on.
    view = finder.findRequiredView(source, R.id.store, "field 'layoutStore' and method 'store'");
    target.layoutStore = finder.castView(view, R.id.store, "field 'layoutStore'", LinearLayout.class);
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.store();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutdiscount, "field 'layoutDiscount' and method 'discountOnClick'");
    target.layoutDiscount = finder.castView(view, R.id.layoutdiscount, "field 'layoutDiscount'", LinearLayout.class);
    discountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discountOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purchasedetail, "field 'layoutPurchasedetail' and method 'onPurchaseDetailClick'");
    target.layoutPurchasedetail = finder.castView(view, R.id.purchasedetail, "field 'layoutPurchasedetail'", LinearLayout.class);
    purchaseDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseDetailClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderdetail, "field 'layoutOrderDetail' and method 'onOrderDetailClick'");
    target.layoutOrderDetail = finder.castView(view, R.id.orderdetail, "field 'layoutOrderDetail'", LinearLayout.class);
    orderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderDetailClick(p0);
      }
    });
    // The back button has no field in the activity; only its listener view is kept.
    view = finder.findRequiredView(source, R.id.left_button, "method 'returnBtn'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, so a double unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.img = null;
    target.tvTypeName = null;
    target.tvDiscount = null;
    target.layoutStore = null;
    target.layoutDiscount = null;
    target.layoutPurchasedetail = null;
    target.layoutOrderDetail = null;

    // Listeners are removed through the kept views rather than through the activity's fields,
    // which are already null at this point.
    imgView.setOnClickListener(null);
    imgView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    discountView.setOnClickListener(null);
    discountView = null;
    purchaseDetailView.setOnClickListener(null);
    purchaseDetailView = null;
    orderDetailView.setOnClickListener(null);
    orderDetailView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;

    this.target = null;
  }
}
