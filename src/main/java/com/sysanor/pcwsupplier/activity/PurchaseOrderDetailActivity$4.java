package com.sysanor.pcwsupplier.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the current order on "pay_success". It passes no extra callback, so only the loading
 * dialog and showPurchase run.
 */
class PurchaseOrderDetailActivity$4 extends BroadcastReceiver {
    final PurchaseOrderDetailActivity activity;

    PurchaseOrderDetailActivity$4(PurchaseOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PurchaseOrderDetailActivity.reloadPurchase(this.activity, this.activity.purchaseId, null);
    }
}
