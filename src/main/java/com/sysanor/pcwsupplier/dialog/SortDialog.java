/*
 * Edit dialog with a title, a name field and two buttons. Binding and window setup run in the
 * constructor, so setTitle, setOkButton and setCloseButton can be called before show. ok closes
 * the dialog only when the trimmed name is not blank. Both buttons dismiss first and then call
 * their registered listener, if any, with the positive or negative button code.
 */
package com.sysanor.pcwsupplier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class SortDialog extends Dialog {

    private Window window; //得到屏幕参数
    @BindView(R.id.dialog_title)
    TextView dialog_title;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.ok)
    TextView ok;

    public String getName() {
        // Returns null instead of an empty string for an empty field; whitespace-only text is
        // returned as it is.
        return TextUtils.isEmpty(edName.getText()) ? null : edName.getText().toString();
    }

    @BindView(R.id.ed_name)
    EditText edName;

    private OnClickListener okListener;
    private OnClickListener closeListener;

    public SortDialog(Context context, String title) {
        super(context, R.style.dialog_default);
        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks up the views in the content that was
        // just set.
        ButterKnife.bind(this);

        configureWindow();
        edName.setText(title);
    }


    protected int getLayoutId() {
        return R.layout.dialog_edit;
    }

    protected void configureWindow() {
        window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width, with the decor padding zeroed, so the content can reach the screen edges.
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    public void setOkButton(String title, OnClickListener listener) {
        this.okListener = listener;
        ok.setText(title);

    }

    public void setCloseButton(String title, OnClickListener listener) {
        this.closeListener = listener;
        close.setText(title);
    }

    @OnClick(R.id.close)
    public void delete(View view) {
        dismiss();
        if (closeListener != null) {
            // dismiss comes first, so the listener receives a dialog that is already dismissed.
            closeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @OnClick(R.id.ok)
    public void modify(View view) {
        // Blank or whitespace input keeps the dialog open with a toast, so it can be corrected.
        if (TextUtils.isEmpty(edName.getText().toString().trim())){
            ToastUtil.show("请输入分类名称");
            return;
        }
        dismiss();
        if (okListener != null) {
            okListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's own title view instead of the window title.
        dialog_title.setText(title);
    }

    @Override
    public void show() {
        // Puts the caret after any prefilled name, such as the title passed to the constructor.
        if (!TextUtils.isEmpty(edName.getText()))
            edName.setSelection(edName.getText().toString().length());
        super.show();
    }
}
