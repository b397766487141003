/*
 * Wires ReleasePromotionActivity's title and description inputs, a number label, an add-image
 * button and four image slots. Clicks on the add-image button go to addImg and clicks on the
 * commit view go to onClick. Only these two views keep listeners, so they are the only views held
 * here for unbind, which also nulls every activity field set below.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;

public class ReleasePromotionActivityBinding<T extends ReleasePromotionActivity> implements Unbinder {
  protected T target;

  private View addImgView;

  private View commitView;

  public ReleasePromotionActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edDesc = finder.findRequiredViewAsType(source, R.id.desc, "field 'edDesc'", EditText.class);
    target.edTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'edTitle'", EditText.class);
    target.numView = finder.findRequiredViewAsType(source, R.id.num_view, "field 'numView'", TextView.class);
    // add_img is needed both as the addImg field and as a click source, so the one lookup is cast
    // to ImageView and also stored in addImgView.
    view = finder.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'addImg'");
    target.addImg = finder.castView(view, R.id.add_img, "field 'addImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addImg(v);
      }
    });
    // The four image slots are plain ImageViews with no listeners; only add_img reacts to taps.
    target.img1 = finder.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = finder.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = finder.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = finder.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edDesc = null;
    target.edTitle = null;
    target.numView = null;
    target.addImg = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;

    addImgView.setOnClickListener(null);
    addImgView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
