/*
 * Connects an AddFriendsDetailActivity to its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields, then wires one tap handler. Unbind undoes all of
 * it. The binding keeps the target and the tapped view so that unbind can null the fields and drop
 * the listener, and unbind may run once per binding.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds AddFriendsDetailActivity's profile rows and its add button (R.id.close, which calls
 * onAddClick), and clears them on unbind.
 */
public class AddFriendsDetailActivity_ViewBinding<T extends AddFriendsDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as a sign that it already ran.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener, which holds the target.
   */
  private View closeView;

  public AddFriendsDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the layout lacks the id or the view
    // has another type. A layout change therefore shows up at bind time rather than as a later
    // null.
    target.certification = finder.findRequiredViewAsType(source, R.id.certification, "field 'certification'", ImageView.class);
    target.layoutName = finder.findRequiredViewAsType(source, R.id.layoutname, "field 'layoutName'", LinearLayout.class);
    target.layoutPhone = finder.findRequiredViewAsType(source, R.id.layoutphone, "field 'layoutPhone'", LinearLayout.class);
    target.layoutQQ = finder.findRequiredViewAsType(source, R.id.layoutqq, "field 'layoutQQ'", LinearLayout.class);
    target.layoutAddress = finder.findRequiredViewAsType(source, R.id.layoutaddress, "field 'layoutAddress'", LinearLayout.class);
    target.layoutCash = finder.findRequiredViewAsType(source, R.id.layoutcash, "field 'layoutCash'", LinearLayout.class);
    target.layoutType = finder.findRequiredViewAsType(source, R.id.layouttype, "field 'layoutType'", LinearLayout.class);
    target.txtName = finder.findRequiredViewAsType(source, R.id.txtname, "field 'txtName'", TextView.class);
    target.txtPhone = finder.findRequiredViewAsType(source, R.id.txtphone, "field 'txtPhone'", TextView.class);
    target.txtQQ = finder.findRequiredViewAsType(source, R.id.txtqq, "field 'txtQQ'", TextView.class);
    target.txtAddress = finder.findRequiredViewAsType(source, R.id.txtaddress, "field 'txtAddress'", TextView.class);
    target.txtCash = finder.findRequiredViewAsType(source, R.id.txtcash, "field 'txtCash'", TextView.class);
    target.txtType = finder.findRequiredViewAsType(source, R.id.txttype, "field 'txtType'", TextView.class);
    target.typeName = finder.findRequiredViewAsType(source, R.id.typename, "field 'typeName'", TextView.class);
    target.tvImg = finder.findRequiredViewAsType(source, R.id.img, "field 'tvImg'", CircleImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    View view;
    // One view serves as both the addFriends field and the tap source. It is found once and then
    // cast, and the description names both uses for the error message.
    view = finder.findRequiredView(source, R.id.close, "field 'addFriends' and method 'onAddClick'");
    target.addFriends = finder.castView(view, R.id.close, "field 'addFriends'", Button.class);
    closeView = view;
    // The debouncing listener ignores further taps posted in the same frame, so a quick double tap
    // runs onAddClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.certification = null;
    target.layoutName = null;
    target.layoutPhone = null;
    target.layoutQQ = null;
    target.layoutAddress = null;
    target.layoutCash = null;
    target.layoutType = null;
    target.txtName = null;
    target.txtPhone = null;
    target.txtQQ = null;
    target.txtAddress = null;
    target.txtCash = null;
    target.txtType = null;
    target.typeName = null;
    target.tvImg = null;
    target.tvTitle = null;
    target.addFriends = null;

    // The anonymous listener captures the target, so removing it stops the view from keeping the
    // activity reachable.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
