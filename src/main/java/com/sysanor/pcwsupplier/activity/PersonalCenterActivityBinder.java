/*
 * Binds the personal center screen's text, image and layout views to fields of
 * PersonalCenterActivity, and sends clicks on the phone image to imgPhoneClick. The constructor
 * resolves every view by id in source and throws if any is missing or of the wrong class. unbind
 * clears the fields first, then the phone image's listener, then the target itself. A second
 * unbind call throws IllegalStateException.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCenterActivityBinder<T extends PersonalCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Separate reference to the phone image, so its listener can be removed in unbind even though
   * target.imgPhone is nulled first.
   */
  private View imgPhoneView;

  public PersonalCenterActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.txtName = finder.findRequiredViewAsType(source, R.id.txtname, "field 'txtName'", TextView.class);
    target.txtPhone = finder.findRequiredViewAsType(source, R.id.txtphone, "field 'txtPhone'", TextView.class);
    // img is typed as CircleImageView from the hdodenhof library, so the view with this id must be
    // of that class for the cast to succeed.
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
    target.txttitle = finder.findRequiredViewAsType(source, R.id.title, "field 'txttitle'", TextView.class);
    target.txtQQ = finder.findRequiredViewAsType(source, R.id.txtqq, "field 'txtQQ'", TextView.class);
    target.txtCash = finder.findRequiredViewAsType(source, R.id.txtcash, "field 'txtCash'", TextView.class);
    target.txtAddress = finder.findRequiredViewAsType(source, R.id.txtaddress, "field 'txtAddress'", TextView.class);
    target.txtType = finder.findRequiredViewAsType(source, R.id.txttype, "field 'txtType'", TextView.class);
    target.certification = finder.findRequiredViewAsType(source, R.id.certification, "field 'certification'", ImageView.class);
    target.layoutName = finder.findRequiredViewAsType(source, R.id.layoutname, "field 'layoutName'", LinearLayout.class);
    target.layoutPhone = finder.findRequiredViewAsType(source, R.id.layoutphone, "field 'layoutPhone'", LinearLayout.class);
    target.layoutQQ = finder.findRequiredViewAsType(source, R.id.layoutqq, "field 'layoutQQ'", LinearLayout.class);
    target.layoutCash = finder.findRequiredViewAsType(source, R.id.layoutcash, "field 'layoutCash'", LinearLayout.class);
    target.layoutAddress = finder.findRequiredViewAsType(source, R.id.layoutaddress, "field 'layoutAddress'", LinearLayout.class);
    target.layoutType = finder.findRequiredViewAsType(source, R.id.layouttype, "field 'layoutType'", LinearLayout.class);
    // The phone image is both a field and a click target: it is found once, cast to ImageView for
    // the field, and kept in imgPhoneView.
    View view = finder.findRequiredView(source, R.id.imgphone, "field 'imgPhone' and method 'imgPhoneClick'");
    target.imgPhone = finder.castView(view, R.id.imgphone, "field 'imgPhone'", ImageView.class);
    imgPhoneView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it, so
    // a fast double tap gives one imgPhoneClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgPhoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtName = null;
    target.txtPhone = null;
    target.img = null;
    target.txttitle = null;
    target.txtQQ = null;
    target.txtCash = null;
    target.txtAddress = null;
    target.txtType = null;
    target.certification = null;
    target.layoutName = null;
    target.layoutPhone = null;
    target.layoutQQ = null;
    target.layoutCash = null;
    target.layoutAddress = null;
    target.layoutType = null;
    target.imgPhone = null;

    // Detaching the listener breaks the view's reference to the activity, which the anonymous
    // class holds.
    imgPhoneView.setOnClickListener(null);
    imgPhoneView = null;

    this.target = null;
  }
}
