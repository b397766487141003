/*
 * Centered, wrap-sized dialog that shows the loading layout and cannot be closed by tapping
 * outside it. All setup happens in the constructor, so callers only need to show and dismiss it.
 */
package com.sysanor.pcwsupplier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sysanor.pcwsupplier.R;

public class LoadingDialog extends Dialog {

    private View contentView;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_default);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width =  ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // Pushes the edited attributes to the window so the size and centering take effect.
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(false);
    }

}
