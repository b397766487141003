/*
 * Menu dialog pinned to the top right with two entries, type management and store preview. The
 * constructor inflates, binds and positions it. setLabels can replace each entry's text and add a
 * left icon. Each entry dismisses the dialog before calling its own listener, if one is set, with
 * BUTTON_POSITIVE. Because both entries send the same button code, one shared listener cannot tell
 * them apart by that code.
 */
package com.sysanor.pcwsupplier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;

public class StoreDialog extends Dialog {
    private Window window; //得到屏幕参数
    @BindView(R.id.type_manage)
    TextView txtTypeManage;
    @BindView(R.id.store_preview)
    TextView txtStorePreview;

    private OnClickListener previewListener;
    private OnClickListener typeListener;

    public StoreDialog(Context context) {
        super(context, R.style.copy_dialog);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        configureWindow();
    }

    protected int getLayoutId() {
        return R.layout.popup_store;
    }

    protected void configureWindow() {
        window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Top-right gravity, together with full width and zero decor padding, places the content
        // at the top of the screen.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        window.setAttributes(layoutParams);
    }

    public void setTypeListener(OnClickListener typeListener) {
        this.typeListener = typeListener;
    }

    public void setPreviewListener(OnClickListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setLabels(String typeManageLabel, String storePreviewLabel) {
        // An empty or null label keeps the layout's text and leaves that entry without the icon.
        if (!TextUtils.isEmpty(typeManageLabel)) {
            txtTypeManage.setText(typeManageLabel);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_add_customer);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtTypeManage.setCompoundDrawables(drawable, null, null, null);
        }
        if (!TextUtils.isEmpty(storePreviewLabel)) {
            txtStorePreview.setText(storePreviewLabel);
            Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.ic_found_customer);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            txtStorePreview.setCompoundDrawables(drawable2, null, null, null);
        }
    }

    @OnClick(R.id.store_preview)
    public void storePreview(View view) {
        // Dismisses first, then calls the listener if one was set; without a listener, the tap
        // only closes the dialog.
        dismiss();
        if (previewListener != null) {
            previewListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @OnClick(R.id.type_manage)
    public void typeManage(View view) {
        dismiss();
        if (typeListener != null) {
            typeListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
