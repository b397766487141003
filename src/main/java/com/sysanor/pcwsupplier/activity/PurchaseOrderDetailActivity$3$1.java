package com.sysanor.pcwsupplier.activity;

import com.sysanor.pcwsupplier.activity.helper.OrderActionHelper;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.bean.Purchase;
import com.sysanor.pcwsupplier.view.ToastUtil;

/**
 * Runs after a button-triggered reload, once $2 has already called showPurchase with the same
 * data.
 */
class PurchaseOrderDetailActivity$3$1 extends ApiCallback<Purchase> {
    final PurchaseOrderDetailActivity$3 owner;

    PurchaseOrderDetailActivity$3$1(PurchaseOrderDetailActivity$3 owner) {
        this.owner = owner;
    }

    @Override
    public Object request() {
        return this.owner.activity.getRequestTag();
    }

    @Override
    public void onError(ApiError error) {
        ToastUtil.showError(error);
    }

    @Override
    public void onSuccess(Purchase data) {
        (new OrderActionHelper(this.owner.listener, this.owner.activity)).bindButtons(this.owner.activity.btn1, this.owner.activity.btn2, data);
        // A state of 0 after the action closes this screen.
        if (data.getState() == 0) {
            this.owner.activity.finish();
        }

    }
}
