/*
 * Receives one brand's product list, requested by StoreFragment.loadProducts, which passes in the
 * loading dialog it has already shown. On success it replaces both the product adapter's contents
 * and the fragment's productList. A 403 logs the user out and opens login, and any other error is
 * shown as a toast.
 */
package com.sysanor.pcwsupplier.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

class ProductCallback extends ApiCallback<List<Product>> {
    final StoreFragment fragment;
    final Dialog dialog;

    ProductCallback(StoreFragment storeFragment, Dialog dialog) {
        this.fragment = storeFragment;
        this.dialog = dialog;
    }

    @Override
    public Object getTag() {
        return this.fragment.getLifecycleKey();
    }

    @Override
    public void onError(ApiError apiError) {
        // The dialog is dismissed before the 403 branch, so it does not remain over the login
        // screen.
        this.dialog.dismiss();
        if (apiError.getCode() == 403) {
            MyApp.getInstance().logout();
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), LoginActivity.class));
            return;
        }
        ToastUtil.show(apiError);
    }

    @Override
    public void onSuccess(List<Product> list) {
        this.dialog.dismiss();
        this.fragment.productAdapter.replaceAll(list);
        this.fragment.productList = list;
    }
}
