/*
 * Shows a message with two buttons and reports the choice to one of two listeners, closing itself
 * first. The constructor inflates the layout, binds the views and sizes the window, so setTitle
 * and the button setters can be used right after it.
 */
package com.sysanor.pcwsupplier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;

public class RemindDialog extends Dialog {
    private DialogInterface.OnClickListener okListener;
    private DialogInterface.OnClickListener closeListener;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.msg)
    TextView msg;
    private Window window;

    public RemindDialog(Context context) {
        super(context, R.style.dialog_default);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setupWindow();
    }

    protected int getLayoutId() {
        return R.layout.dialog_remind;
    }

    /**
     * The label goes on the ok view; the listener fires from a click on the modify view.
     */
    public void setOkButton(String title, DialogInterface.OnClickListener listener) {
        this.okListener = listener;
        ok.setText(title);
    }

    /**
     * Makes the window full width with content height, centered, and drops the decor padding so
     * the layout fills that width.
     */
    protected void setupWindow() {
        window = getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public void setCloseButton(String title, DialogInterface.OnClickListener listener) {
        this.closeListener = listener;
        close.setText(title);
    }

    /**
     * Reports BUTTON_NEGATIVE after dismissing; without a listener it only closes.
     */
    @OnClick(R.id.close)
    public void delete(View view) {
        dismiss();
        if (closeListener != null) {
            closeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /**
     * Reports BUTTON_POSITIVE after dismissing; without a listener it only closes.
     */
    @OnClick(R.id.modify)
    public void modify(View view) {
        dismiss();
        if (okListener != null) {
            okListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * Writes the title into the msg view, so it replaces the dialog's message text.
     */
    @Override
    public void setTitle(CharSequence title) {
        msg.setText(title);
    }
}
