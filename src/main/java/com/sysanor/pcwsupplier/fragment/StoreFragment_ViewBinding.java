/*
 * Binds a StoreFragment's view fields and click handlers to views found in a source through the
 * Finder, and clears them again in unbind. The constructor assigns each looked-up view to its
 * field on the target. It also keeps the three views that carry listeners (two list views and the
 * add button) in private fields, so unbind can detach those listeners. unbind works once: it nulls
 * target at the end, and a second call throws.
 */
package com.sysanor.pcwsupplier.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.EmptyLayout;

public class StoreFragment_ViewBinding<T extends StoreFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the item listener set on the left list; the two view fields
   * below serve the same purpose for their views.
   */
  private View leftListView;

  private View rightListView;

  private View addGoodsView;

  public StoreFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.fragment_title, "field 'title'", TextView.class);
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.layoutHead = finder.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    target.btnLeft = finder.findRequiredViewAsType(source, R.id.left_button, "field 'btnLeft'", Button.class);
    // One lookup feeds both the categoryListView field and the item listener, so the view is found
    // once and then cast to ListView.
    view = finder.findRequiredView(source, R.id.listleft, "field 'categoryListView' and method 'onLeftListItemClick'");
    target.categoryListView = finder.castView(view, R.id.listleft, "field 'categoryListView'", ListView.class);
    leftListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onLeftListItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.listright, "field 'productListView' and method 'onRightListItemClick'");
    target.productListView = finder.castView(view, R.id.listright, "field 'productListView'", ListView.class);
    rightListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onRightListItemClick(p0, p1, p2, p3);
      }
    });
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.QRcode = finder.findRequiredViewAsType(source, R.id.QR_code, "field 'QRcode'", ImageView.class);
    // This view gets only a click handler and no field on the target, so unbind reaches it through
    // addGoodsView alone.
    view = finder.findRequiredView(source, R.id.add_goods, "method 'addGoods'");
    addGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGoods(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once: target is nulled at the end of this method, so a second
    // unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.img = null;
    target.share = null;
    target.layout = null;
    target.layoutHead = null;
    target.btnLeft = null;
    target.categoryListView = null;
    target.productListView = null;
    target.mEmptyLayout = null;
    target.QRcode = null;

    ((AdapterView<?>) leftListView).setOnItemClickListener(null);
    leftListView = null;
    ((AdapterView<?>) rightListView).setOnItemClickListener(null);
    rightListView = null;
    // Listeners are detached before the references drop, so these views no longer call into a
    // fragment whose fields are now null.
    addGoodsView.setOnClickListener(null);
    addGoodsView = null;

    this.target = null;
  }
}
