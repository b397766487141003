/*
 * Connects a ShoppingCartDialog to its layout. The constructor stores nine views in the dialog's
 * fields, among them the description, quote and count texts, the count and money inputs, the root
 * and two layouts. It then attaches four debounced listeners. Confirm and delete both go to
 * onActionClick, and add and sub both go to onClick, so each dialog method has to branch on the
 * view it receives. unbind clears the fields and listeners and then the target, so it works only
 * once.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class ShoppingCartDialogBinder<T extends ShoppingCartDialog>
    implements Unbinder {
  /**
   * Non-null while bound; a null value here makes unbind throw.
   */
  protected T target;

  /**
   * These views are held only so unbind can remove their listeners; the dialog has no fields for
   * them.
   */
  private View confirmView;

  private View deleteView;

  private View addView;

  private View subView;

  public ShoppingCartDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvProductDesc = finder.findRequiredViewAsType(source, R.id.title,
        "field 'tvProductDesc'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.desc,
        "field 'tvDesc'", TextView.class);
    target.txtQuote = finder.findRequiredViewAsType(source, R.id.txt_quote,
        "field 'txtQuote'", TextView.class);
    target.txtNum = finder.findRequiredViewAsType(source, R.id.txt_num,
        "field 'txtNum'", TextView.class);
    target.etCount = finder.findRequiredViewAsType(source, R.id.number,
        "field 'etCount'", EditText.class);
    target.edMoney = finder.findRequiredViewAsType(source, R.id.money,
        "field 'edMoney'", EditText.class);
    // Stored untyped as a plain View, so any view with this id is accepted.
    target.activityRootView = finder.findRequiredView(source, R.id.root,
        "field 'activityRootView'");
    target.discountLayout = finder.findRequiredViewAsType(source, R.id.discount_layout,
        "field 'discountLayout'", LinearLayout.class);
    target.numLayout = finder.findRequiredViewAsType(source, R.id.num_layout,
        "field 'numLayout'", LinearLayout.class);
    // Confirm and delete share onActionClick, so the dialog has to compare the passed view's id,
    // btn_confirm or btn_delete, to decide what to do.
    view = finder.findRequiredView(source, R.id.btn_confirm,
        "method 'onActionClick'");
    confirmView = view;
    view.setOnClickListener(new ShoppingCartDialogConfirmListener(target));
    view = finder.findRequiredView(source, R.id.btn_delete,
        "method 'onActionClick'");
    deleteView = view;
    view.setOnClickListener(new ShoppingCartDialogDeleteListener(target));
    // Add and sub share onClick, so the direction of the count change depends only on which view
    // is passed in.
    view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new ShoppingCartDialogIncreaseListener(target));
    view = finder.findRequiredView(source, R.id.sub, "method 'onClick'");
    subView = view;
    view.setOnClickListener(new ShoppingCartDialogDecreaseListener(target));
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.tvProductDesc = null;
    target.tvDesc = null;
    target.txtQuote = null;
    target.txtNum = null;
    target.etCount = null;
    target.edMoney = null;
    target.activityRootView = null;
    target.discountLayout = null;
    target.numLayout = null;

    // The listeners reference the dialog, so detaching them stops the views from keeping it alive
    // after unbind.
    confirmView.setOnClickListener(null);
    confirmView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    addView.setOnClickListener(null);
    addView = null;
    subView.setOnClickListener(null);
    subView = null;

    this.target = null;
  }
}
