/*
 * Wires RegisterActivity's phone and password inputs and its agreement checkbox, and routes three
 * events. Check changes on the cb_seach button go to onCheckedChanged, and clicks on the commit
 * and deal views go to commit and deal, each receiving the clicked view. The three event views are
 * kept so unbind can remove their listeners before dropping the target.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.ClearEditText;

public class RegisterActivityBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View searchCheckView;

  private View commitView;

  private View dealView;

  public RegisterActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
    target.pwd = finder.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", ClearEditText.class);
    // The agreement checkbox under R.id.checkbox is only stored; the separate cb_seach button
    // below gets a listener but no activity field.
    target.agreeBox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'agreeBox'", CheckBox.class);
    // The found view is cast to CompoundButton to attach a check listener, so a view of another
    // type under this id throws ClassCastException.
    view = finder.findRequiredView(source, R.id.cb_seach, "method 'onCheckedChanged'");
    searchCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.deal, "method 'deal'");
    dealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deal(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone = null;
    target.pwd = null;
    target.agreeBox = null;

    ((CompoundButton) searchCheckView).setOnCheckedChangeListener(null);
    searchCheckView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    dealView.setOnClickListener(null);
    dealView = null;

    this.target = null;
  }
}
