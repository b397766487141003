package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;

import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.bean.Purchase;
import com.sysanor.pcwsupplier.view.ToastUtil;

/**
 * Callback for loadPurchase. It always dismisses the loading dialog first. On error it only shows
 * a toast, and the outer callback is not called.
 */
class PurchaseOrderDetailActivity$2 extends ApiCallback<Purchase> {
    final PurchaseOrderDetailActivity activity;
    final ApiCallback callback;
    final Dialog dialog;

    PurchaseOrderDetailActivity$2(PurchaseOrderDetailActivity activity, Dialog dialog, ApiCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public Object request() {
        return this.activity.getRequestTag();
    }

    @Override
    public void onError(ApiError error) {
        this.dialog.dismiss();
        ToastUtil.showError(error);
    }

    @Override
    public void onSuccess(Purchase data) {
        this.dialog.dismiss();
        // Stored before showPurchase, so placeOrderOnClick sees the supplier of the latest load.
        this.activity.supplierInfo = data.getSupplierinfo();
        this.activity.showPurchase(data);
        if (this.callback != null) {
            this.callback.onSuccess(data);
        }

    }
}
