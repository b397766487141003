/*
 * Connects a ShoppingCartAddDialog to its layout. The constructor looks up twenty views by
 * resource id, including the text, count and price inputs, the color group, the image views and
 * the layouts, and stores each one in a dialog field. It attaches six debounced click listeners
 * that feed only three dialog methods, so each of those methods must tell its views apart by the
 * view it receives. Lookup fails on a missing or wrongly typed view. unbind clears every field and
 * listener and can succeed only once.
 */
package com.sysanor.pcwsupplier.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.library.PhotoView;
import com.sysanor.pcwsupplier.library.PhotoViewLayout;

public class ShoppingCartAddDialogBinder<T extends ShoppingCartAddDialog>
    implements Unbinder {
  /**
   * Non-null exactly while the bindings are live; unbind checks it to reject a repeat call.
   */
  protected T target;

  /**
   * These six views are kept only to detach their click listeners in unbind; the fields set on the
   * dialog cover the rest.
   */
  private View productImgView;

  private View addCatView;

  private View deleteCatView;

  private View cancelView;

  private View addView;

  private View subView;

  public ShoppingCartAddDialogBinder(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    target.tvProductDesc = finder.findRequiredViewAsType(source, R.id.title,
        "field 'tvProductDesc'", TextView.class);
    target.tvProductPrice = finder.findRequiredViewAsType(source, R.id.price,
        "field 'tvProductPrice'", TextView.class);
    target.etCount = finder.findRequiredViewAsType(source, R.id.number,
        "field 'etCount'", EditText.class);
    target.groupColor = finder.findRequiredViewAsType(source, R.id.group_color,
        "field 'groupColor'", RadioGroup.class);
    // The product image is both a field and a click source. It is found once, cast to PhotoView,
    // and then given a listener that calls onActionClick.
    view = finder.findRequiredView(source, R.id.product_img,
            "field 'productImg' and method 'onActionClick'");
    target.productImg = finder.castView(view, R.id.product_img, "field 'productImg'", PhotoView.class);
    productImgView = view;
    view.setOnClickListener(new ShoppingCartAddActionListener(target));
    target.photoViewLayout = finder.findRequiredViewAsType(source, R.id.photo_layout,
        "field 'photoViewLayout'", PhotoViewLayout.class);
    target.productImgAnim = finder.findRequiredViewAsType(source, R.id.product_img2,
        "field 'productImgAnim'", ImageView.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollview,
        "field 'mScrollView'", ScrollView.class);
    target.putPig = finder.findRequiredViewAsType(source, R.id.put_pig,
        "field 'putPig'", ImageView.class);
    target.layoutAdd = finder.findRequiredViewAsType(source, R.id.add_cat_layout,
        "field 'layoutAdd'", LinearLayout.class);
    // The root is stored as a plain View, so no type check is made for it.
    target.activityRootView = finder.findRequiredView(source, R.id.root,
        "field 'activityRootView'");
    target.layoutSubAdd = finder.findRequiredViewAsType(source, R.id.layout_sub_add,
        "field 'layoutSubAdd'", LinearLayout.class);
    target.layoutDiscount = finder.findRequiredViewAsType(source, R.id.discount_layout,
        "field 'layoutDiscount'", LinearLayout.class);
    target.money = finder.findRequiredViewAsType(source, R.id.money,
        "field 'money'", EditText.class);
    target.shoppingPrice = finder.findRequiredViewAsType(source, R.id.shopping_price,
        "field 'shoppingPrice'", TextView.class);
    target.txtNum = finder.findRequiredViewAsType(source, R.id.txt_num,
        "field 'txtNum'", TextView.class);
    // Add and delete cart both call addAndDeleteCart. The dialog has to branch on the view it is
    // given, for example on whether its id is R.id.add_cat or R.id.delete_cat.
    view = finder.findRequiredView(source, R.id.add_cat,
        "field 'btnAddCat' and method 'addAndDeleteCart'");
    target.btnAddCat = finder.castView(view, R.id.add_cat, "field 'btnAddCat'", Button.class);
    addCatView = view;
    view.setOnClickListener(new ShoppingCartAddCartListener(target));
    view = finder.findRequiredView(source, R.id.delete_cat,
        "field 'btnDeleteCat' and method 'addAndDeleteCart'");
    target.btnDeleteCat = finder.castView(view, R.id.delete_cat, "field 'btnDeleteCat'", Button.class);
    deleteCatView = view;
    view.setOnClickListener(new ShoppingCartDeleteCartListener(target));
    target.shelfDown = finder.findRequiredViewAsType(source, R.id.shelf_down,
        "field 'shelfDown'", TextView.class);
    target.txtQuote = finder.findRequiredViewAsType(source, R.id.txt_quote,
        "field 'txtQuote'", TextView.class);
    // Cancel is only a click source with no dialog field. It shares onActionClick with the product
    // image.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onActionClick'");
    cancelView = view;
    view.setOnClickListener(new ShoppingCartAddCancelListener(target));
    // Add and sub both call onClick, so the dialog tells increase from decrease only by the view
    // passed in.
    view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new ShoppingCartAddIncreaseListener(target));
    view = finder.findRequiredView(source, R.id.sub, "method 'onClick'");
    subView = view;
    view.setOnClickListener(new ShoppingCartAddDecreaseListener(target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    // Nulling the dialog's view fields stops it from holding the view tree after unbind.
    target.tvProductDesc = null;
    target.tvProductPrice = null;
    target.etCount = null;
    target.groupColor = null;
    target.productImg = null;
    target.photoViewLayout = null;
    target.productImgAnim = null;
    target.mScrollView = null;
    target.putPig = null;
    target.layoutAdd = null;
    target.activityRootView = null;
    target.layoutSubAdd = null;
    target.layoutDiscount = null;
    target.money = null;
    target.shoppingPrice = null;
    target.txtNum = null;
    target.btnAddCat = null;
    target.btnDeleteCat = null;
    target.shelfDown = null;
    target.txtQuote = null;

    // Each listener holds the dialog, so it is detached before the view reference is dropped,
    // which stops a stale view from reaching the dialog.
    productImgView.setOnClickListener(null);
    productImgView = null;
    addCatView.setOnClickListener(null);
    addCatView = null;
    deleteCatView.setOnClickListener(null);
    deleteCatView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    addView.setOnClickListener(null);
    addView = null;
    subView.setOnClickListener(null);
    subView = null;

    // Cleared last, so a second unbind fails at the guard above.
    this.target = null;
  }
}
