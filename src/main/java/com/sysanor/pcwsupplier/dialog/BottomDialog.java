/*
 * Offers two choices, goods and procurement, each of which closes the dialog and then reports to
 * its own listener.
 */
package com.sysanor.pcwsupplier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;

public class BottomDialog extends Dialog {
    private DialogInterface.OnClickListener procurementListener;
    private DialogInterface.OnClickListener goodsListener;

    /**
     * Dismisses before calling out and reports BUTTON_POSITIVE; with no listener set, the click
     * only closes the dialog.
     */
    @OnClick(R.id.goods) public void goods(View view) {
        dismiss();
        if (goodsListener != null) {
            goodsListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * Works like goods but reports BUTTON_NEGATIVE to the procurement listener.
     */
    @OnClick(R.id.procurement) public void procurement(View view) {
        dismiss();
        if (procurementListener != null) {
            procurementListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    protected BottomDialog(Context context) {
        super(context);
    }
}
