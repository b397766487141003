package com.sysanor.pcwsupplier.dialog;

import android.util.Log;

import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.bean.Area;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

/**
 * Loads the area tree for the picker's first show.
 */
class AddressPickerDialog$1 extends ApiCallback<List<Area>> {
    final AddressPickerDialog dialog;
    final LoadingDialog loadingDialog;

    AddressPickerDialog$1(AddressPickerDialog dialog, LoadingDialog loadingDialog) {
        this.dialog = dialog;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public Object request() {
        return this.dialog.getRequestTag();
    }

    @Override
    public void onError(ApiError error) {
        // On error the picker stays hidden and areas stays null, so the next show fetches again.
        this.loadingDialog.dismiss();
        ToastUtil.showError(error);
        Log.e("error", "" + error);
    }

    @Override
    public void onSuccess(List<Area> data) {
        this.loadingDialog.dismiss();
        // Stored before setupLoopViews, which reads it. The base show is then called directly
        // instead of the overridden show().
        this.dialog.areas = data;
        this.dialog.setupLoopViews();
        AddressPickerDialog.callSuperShow(this.dialog);
    }
}
