/*
 * Binds a UserFragment's seven view fields and seven click handlers to views found in a source
 * through the Finder, and clears them in unbind. All seven clickable views route their clicks to
 * the same userDetail method, passing the clicked view as the argument, so that argument is all
 * that tells them apart. One of them, layout, is also a field. The constructor keeps each
 * clickable view in its own private field so unbind can remove its listener. unbind works once and
 * throws on a second call.
 */
package com.sysanor.pcwsupplier.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragmentBinder<T extends UserFragment> implements Unbinder {
  protected T target;

  /**
   * Held for layout's listener only; target.layout holds the same view, cast to LinearLayout.
   */
  private View layoutView;

  private View commodityView;

  private View incomeView;

  private View accountsView;

  private View shareView;

  private View orderLayoutView;

  private View accountLayoutView;

  public UserFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.img = finder.findRequiredViewAsType(source, R.id.from_photo, "field 'img'", CircleImageView.class);
    // The layout view is both a field and a click source, so it is fetched once and then cast,
    // unlike the views below, which are only clickable.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout' and method 'userDetail'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'", LinearLayout.class);
    layoutView = view;
    // The listener's doClick forwards the clicked view unchanged to userDetail.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userDetail(p0);
      }
    });
    target.layoutHead = finder.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    target.login = finder.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.attentionCount = finder.findRequiredViewAsType(source, R.id.attention_count, "field 'attentionCount'", TextView.class);
    target.callerCount = finder.findRequiredViewAsType(source, R.id.caller_count, "field 'callerCount'", TextView.class);
    // From here on the views get a listener but no field on the target; each is remembered only in
    // this binder for unbind.
    view = finder.findRequiredView(source, R.id.commodity, "method 'userDetail'");
    commodityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income, "method 'userDetail'");
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.accounts, "method 'userDetail'");
    accountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'userDetail'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_layout, "method 'userDetail'");
    orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_layout, "method 'userDetail'");
    accountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userDetail(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userName = null;
    target.img = null;
    target.layout = null;
    target.layoutHead = null;
    target.login = null;
    target.attentionCount = null;
    target.callerCount = null;

    // Each of the seven listeners is removed before its reference is dropped. Adding another
    // clickable view means adding a field, a listener in the constructor and a removal here.
    layoutView.setOnClickListener(null);
    layoutView = null;
    commodityView.setOnClickListener(null);
    commodityView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    accountsView.setOnClickListener(null);
    accountsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
    accountLayoutView.setOnClickListener(null);
    accountLayoutView = null;

    this.target = null;
  }
}
