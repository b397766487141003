/*
 * Binds the profile editing screen of PersonalCompleteActivity: the avatar, five text inputs and a
 * spinner go to fields, and clicks on the photo layout go to onHeadClick with the clicked view.
 * unbind nulls the fields, detaches that single listener and drops the target, so it must follow
 * the constructor and run once.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCompleteActivity_ViewBinding<T extends PersonalCompleteActivity> implements Unbinder {
  protected T target;

  private View photoLayoutView;

  public PersonalCompleteActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
    target.modifyName = finder.findRequiredViewAsType(source, R.id.modifyname, "field 'modifyName'", EditText.class);
    target.modifyContact = finder.findRequiredViewAsType(source, R.id.modifycontact, "field 'modifyContact'", EditText.class);
    target.modifyQQ = finder.findRequiredViewAsType(source, R.id.modifyqq, "field 'modifyQQ'", EditText.class);
    target.modifyAddress = finder.findRequiredViewAsType(source, R.id.modifyaddress, "field 'modifyAddress'", EditText.class);
    target.modifyScope = finder.findRequiredViewAsType(source, R.id.modifyscope, "field 'modifyScope'", EditText.class);
    // modifyModel is a Spinner, unlike the EditText inputs above it; a view of another class under
    // this id makes the lookup throw.
    target.modifyModel = finder.findRequiredViewAsType(source, R.id.modifymodel, "field 'modifyModel'", Spinner.class);
    // The photo layout has no matching field; it is looked up only to attach the click handler and
    // is kept in photoLayoutView for unbind.
    View view = finder.findRequiredView(source, R.id.photo_layout, "method 'onHeadClick'");
    photoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.modifyName = null;
    target.modifyContact = null;
    target.modifyQQ = null;
    target.modifyAddress = null;
    target.modifyScope = null;
    target.modifyModel = null;

    photoLayoutView.setOnClickListener(null);
    photoLayoutView = null;

    this.target = null;
  }
}
