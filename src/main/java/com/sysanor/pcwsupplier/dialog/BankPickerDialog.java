/*
 * Shows a wheel of banks inside a dialog and hands the chosen bank to a BankSelectListener. The
 * list is fetched through PcwApi while a loading dialog is on screen, then kept in banks and
 * reused by later show calls. The picker itself appears only after a successful fetch.
 */
package com.sysanor.pcwsupplier.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.Bank;
import com.sysanor.pcwsupplier.dialog.base.BaseDialog;
import com.sysanor.pcwsupplier.view.LoopView;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

public class BankPickerDialog extends BaseDialog {
    private BankSelectListener listener;
    @BindView(R.id.cancel)
    protected TextView cancel;
    @BindView(R.id.confirm)
    protected TextView confirm;
    @BindView(R.id.loopview)
    LoopView<Bank> bankView;
    /**
     * Null until the first successful fetch; show treats null as the signal to load.
     */
    List<Bank> banks;

    Context context;

    public BankPickerDialog(Context context, BankSelectListener listener) {
        super(context);
        this.listener = listener;
        // Kept for starting the login screen when the fetch fails with 403.
        this.context = context;
    }

    /**
     * Must run after banks is set; it starts the wheel on the first entry.
     */
    protected void setupPicker() {
        bankView.setInitPosition(0);
        bankView.setTextSize(20);
        bankView.setItems(banks);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_bank_picker;
    }

    @Override
    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // With no items the click does nothing and the dialog stays open. Otherwise the current
        // wheel item goes to the listener, if there is one, and the dialog closes in both cases.
        if (bankView.getItems() != null) {
            if (listener != null) {
                listener.onBankSelected(bankView.getSelectedItem());
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void show() {
        if (banks != null) {
            superShow();
        } else {
            // Load the bank list first, then show the picker
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
            PcwApi.listBanks(new ApiCallback<List<Bank>>() {
                @Override
                public Object getTag() {
                    return getDialogTag();
                }

                @Override
                public void onError(ApiError error) {
                    // Dismissed on both outcomes. On error banks stays null, so the next show
                    // tries the fetch again.
                    loadingDialog.dismiss();
                    // 403: session expired, log out and go to the login screen
                    if(error.getCode()==403){
                        MyApp.getInstance().logout();
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else
                        ToastUtil.show(error);
                }

                @Override
                public void onSuccess(List<Bank> list) {
                    loadingDialog.dismiss();
                    // Cached before setupPicker, which reads this field.
                    banks = list;
                    setupPicker();
                    BankPickerDialog.this.superShow();
                }
            });
        }
    }

    /**
     * Gives the cached branch and the anonymous callback a way to reach Dialog's own show; calling
     * show from them would re-enter this override.
     */
    private void superShow() {
        super.show();
    }
}
