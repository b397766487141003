package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the same copy dialog instance on every click of the address.
 */
class PurchaseOrderDetailActivity$1 implements View.OnClickListener {
    final PurchaseOrderDetailActivity activity;
    final Dialog dialog;

    PurchaseOrderDetailActivity$1(PurchaseOrderDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.show();
    }
}
