/*
 * Asks for a discount rate in a text field prefilled with the given text, and lets the ok listener
 * run only when that text parses to a positive number. The constructor inflates the layout, binds
 * the views and sizes the window, so the setters can be called right after construction.
 * getInputText returns the raw text.
 */
package com.sysanor.pcwsupplier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class RateDialog extends Dialog {
    private DialogInterface.OnClickListener okListener;
    private DialogInterface.OnClickListener deleteListener;
    @BindView(R.id.dialog_title)
    TextView dialog_title;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.ed_name)
    EditText edName;
    private Window window;

    /**
     * setContentView must come before ButterKnife.bind, which looks up the bound views in that
     * content; edName is usable only after both.
     */
    public RateDialog(Context context, String name) {
        super(context, R.style.dialog_default);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setupWindow();
        edName.setText(name);
    }


    /**
     * Returns null rather than an empty string when the field is empty; the text is neither
     * trimmed nor parsed here.
     */
    public String getInputText() {
        return TextUtils.isEmpty(edName.getText()) ? null : edName.getText().toString();
    }

    /**
     * The label goes on the ok view, but the click that fires this listener is bound to the modify
     * view.
     */
    public void setOkButton(String title, DialogInterface.OnClickListener listener) {
        this.okListener = listener;
        ok.setText(title);
    }

    protected int getLayoutId() {
        return R.layout.dialog_rate;
    }

    public void setCloseButton(String title, DialogInterface.OnClickListener listener) {
        this.deleteListener = listener;
        close.setText(title);
    }

    /**
     * Stretches the window to full width, wraps its height and centers it. The decor view's
     * padding is dropped so the layout fills that width.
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

    /**
     * Closes first, then reports BUTTON_NEGATIVE to the listener set by setCloseButton.
     */
    @OnClick(R.id.close)
    public void delete(View view) {
        dismiss();
        if (deleteListener != null) {
            deleteListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @OnClick(R.id.modify)
    public void modify(View view) {
        // Only a value above 0 closes the dialog: 0.8 passes, while 0, -1 and an empty field keep
        // it open and show a toast.
        double rate = 0;
        try {
            rate = Double.parseDouble(edName.getText().toString());
        } catch (NumberFormatException e) {
            // Text that is not a number counts as 0 and is refused below.
        }
        // Emptiness is checked before the range, so an empty field gets its own prompt instead of
        // the range message.
        if (TextUtils.isEmpty(edName.getText())) {
            ToastUtil.show("请输入设置折扣");
        } else if (rate <= 0) {
            ToastUtil.show("折扣大于0");
        } else {
            dismiss();
            if (okListener != null) {
                okListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        dialog_title.setText(title);
    }

    /**
     * Puts the cursor after any prefilled text so typing appends to it.
     */
    @Override
    public void show() {
        if (!TextUtils.isEmpty(edName.getText())) {
            edName.setSelection(edName.getText().toString().length());
        }
        super.show();
    }
}
