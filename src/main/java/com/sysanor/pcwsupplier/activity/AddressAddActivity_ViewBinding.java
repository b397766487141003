/*
 * Wires an AddressAddActivity to its layout. Five required views go into its form fields, and two
 * views get tap handlers: the save button calls onClick and the region row calls onClicks. The two
 * listener views are kept so that unbind can detach them after nulling the fields. Unbind then
 * clears the target and throws if run again.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.ClearEditText;

/**
 * Binds AddressAddActivity's form fields, its save button (onClick) and its region row
 * (onClicks), and clears them on unbind.
 */
public class AddressAddActivity_ViewBinding<T extends AddressAddActivity> implements Unbinder {
  protected T target;

  private View okView;

  private View areaView;

  public AddressAddActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field in the message.
    target.editReceiver = finder.findRequiredViewAsType(source, R.id.receiver, "field 'editReceiver'", ClearEditText.class);
    target.editMobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'editMobile'", ClearEditText.class);
    target.editAddress = finder.findRequiredViewAsType(source, R.id.address, "field 'editAddress'", ClearEditText.class);
    target.select_city = finder.findRequiredViewAsType(source, R.id.select_city, "field 'select_city'", TextView.class);
    target.select_cityregion = finder.findRequiredViewAsType(source, R.id.select_cityregion, "field 'select_cityregion'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view is reused for the second handler, so okView must be stored before this
    // reassignment or the save button's listener could not be removed.
    view = finder.findRequiredView(source, R.id.area_layout1, "method 'onClicks'");
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editReceiver = null;
    target.editMobile = null;
    target.editAddress = null;
    target.select_city = null;
    target.select_cityregion = null;

    // Each anonymous listener holds the target, so a listener left on a view would keep the
    // activity reachable from it.
    okView.setOnClickListener(null);
    okView = null;
    areaView.setOnClickListener(null);
    areaView = null;

    this.target = null;
  }
}
