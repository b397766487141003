/*
 * Hooks a DialogActivity to its dialog layout. close, save_to_photo and qr_code are bound as
 * fields, and each also gets its own debounced listener; all three listeners call the activity's
 * single onClick. user_name and the circular from_photo image are bound as fields only. unbind
 * clears the five fields, detaches the three listeners and throws if called again.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class DialogActivityBinding<T extends DialogActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept so their listeners can be removed after the typed fields are
   * nulled.
   */
  private View closeView;

  private View savePhotoView;

  private View qrCodeView;

  public DialogActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is looked up once and reused for both the cast and the listener; a missing id
    // throws.
    View view = finder.findRequiredView(source, R.id.close, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = finder.castView(view, R.id.close, "field 'closeBtn'", TextView.class);
    closeView = view;
    view.setOnClickListener(new CloseClickListener(target));
    view = finder.findRequiredView(source, R.id.save_to_photo, "field 'savePhoto' and method 'onClick'");
    target.savePhoto = finder.castView(view, R.id.save_to_photo, "field 'savePhoto'", TextView.class);
    savePhotoView = view;
    view.setOnClickListener(new SavePhotoClickListener(target));
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    view = finder.findRequiredView(source, R.id.qr_code, "field 'qrCode' and method 'onClick'");
    target.qrCode = finder.castView(view, R.id.qr_code, "field 'qrCode'", ImageView.class);
    qrCodeView = view;
    view.setOnClickListener(new QrCodeClickListener(target));
    // The field is named img but comes from the from_photo id.
    target.img = finder.findRequiredViewAsType(source, R.id.from_photo, "field 'img'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.closeBtn = null;
    target.savePhoto = null;
    target.userName = null;
    target.qrCode = null;
    target.img = null;

    closeView.setOnClickListener(null);
    closeView = null;
    savePhotoView.setOnClickListener(null);
    savePhotoView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;

    this.target = null;
  }
}
