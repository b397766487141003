package com.sysanor.pcwsupplier.activity;

import android.content.Intent;

import com.sysanor.pcwsupplier.activity.helper.ActionListener;

/**
 * Button action listener that notifies other screens and reloads this order.
 */
class PurchaseOrderDetailActivity$3 implements ActionListener {
    ActionListener listener = null;
    final PurchaseOrderDetailActivity activity;

    PurchaseOrderDetailActivity$3(PurchaseOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperationDone() {
        // Must be set before the reload, since the $3$1 callback rebinds the buttons with it.
        this.listener = this;
        Intent i = new Intent("op_success");
        this.activity.sendBroadcast(i);
        PurchaseOrderDetailActivity.reloadPurchase(this.activity, this.activity.purchaseId, new PurchaseOrderDetailActivity$3$1(this));
    }
}
