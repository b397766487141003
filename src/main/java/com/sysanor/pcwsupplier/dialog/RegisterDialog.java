/*
 * Offers a close button and a button that places a phone call to a fixed number through
 * AppInfo.callPhone, using the activity given at construction.
 */
package com.sysanor.pcwsupplier.dialog;

import android.app.Activity;
import android.app.Dialog;

import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.util.AppInfo;

public class RegisterDialog extends Dialog {
    /**
     * Passed to AppInfo.callPhone when the phone button is clicked.
     */
    private Activity activity;

    /**
     * show and dismiss only delegate to Dialog.
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick(R.id.reClose) public void reClose() {
        dismiss();
    }

    @OnClick(R.id.phone) public void phone() {
        AppInfo.callPhone(activity,"400-555-0100");
    }

    protected RegisterDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
