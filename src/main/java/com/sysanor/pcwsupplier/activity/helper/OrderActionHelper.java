/*
 * Turns a purchase's state into at most two clickable actions and carries them out. bindButtons
 * resets both buttons, then sets their text and handlers. Paying hands the order to PayActivity.
 * Cancelling and receiving first ask through a yes/no dialog, then post the action name to
 * ApiClient.purchaseAction behind a loading dialog. Only a successful posted action reaches the
 * ActionListener; errors end in a toast.
 */
package com.sysanor.pcwsupplier.activity.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.bean.Purchase;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.pay.PayActivity;
import com.sysanor.pcwsupplier.view.ToastUtil;

/**
 * Fills the two action buttons of a purchase by its state: an unpaid one can be cancelled or
 * paid, a shipped one received; other states show no button. A finished action tells the
 * listener.
 */
public class OrderActionHelper {
    /**
     * Called only from perform's success path; starting a payment never calls it.
     */
    private final ActionListener listener;
    /**
     * Used to build the dialogs, start PayActivity and tag the request.
     */
    private final Activity activity;

    public OrderActionHelper(ActionListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void bindButtons(TextView btn1, TextView btn2, final Purchase purchase) {
        // Both are hidden first so that a state with one button (3) or none (0, 2, 4) keeps no
        // button shown by an earlier bind of the same views.
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        switch (purchase.getState()) {
            case 1: // 待付款
                showButton(btn1, "取消订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmAction("是否取消该订单", "cancel", purchase);
                    }
                });
                showButton(btn2, "去付款", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pay(purchase);
                    }
                });
                break;
            case 3: // 待收货
                // Receiving uses btn2, so the second slot holds the main action in both states,
                // while btn1 stays hidden here.
                showButton(btn2, "确认收货", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmAction("是否确认已收到货物", "receive", purchase);
                    }
                });
                break;
        }
    }

    private void showButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        // Visibility is set last, once text and handler are in place.
        button.setVisibility(View.VISIBLE);
    }

    // PayActivity takes the order as a Bill: id, number and amount
    private void pay(Purchase purchase) {
        // Serialized to one JSON string so it travels in the Intent as a plain String extra named
        // "data".
        JSONObject bill = new JSONObject();
        bill.put("orderId", purchase.getId());
        bill.put("orderNo", purchase.getNo());
        bill.put("money", purchase.getMoney());
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("data", bill.toJSONString());
        activity.startActivity(intent);
    }

    /**
     * The action word is passed unchanged to perform; choosing 否 only closes the dialog, since its
     * listener is null.
     */
    private void confirmAction(String message, final String action, final Purchase purchase) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        perform(action, purchase);
                    }
                }).setNegativeButton("否", null).show();
    }

    /**
     * The loading dialog covers the request and is dismissed first in both callbacks, so the toast
     * and any reload run with it gone.
     */
    private void perform(String action, Purchase purchase) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        ApiClient.purchaseAction(action, purchase.getId(), new ApiCallback<String>() {
            @Override
            public Object getTag() {
                // The screens' lifecycle key: cancelled when the activity is destroyed
                return activity;
            }

            @Override
            public void onSuccess(String msg) {
                dialog.dismiss();
                ToastUtil.show(msg);
                listener.onActionDone();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                ToastUtil.show(error);
            }
        });
    }
}
