/*
 * Screen that sets a new password for an account whose phone number and code arrive as intent
 * extras. initViews stores both extras, and commit later sends them with the entered password
 * through PcwApi.resetPassword behind a loading dialog. Leaving is guarded: the title bar's left
 * button and the system back key both ask for confirmation and finish only on the positive answer.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ClearEditText;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.pwd_setting)
    ClearEditText pwdSetting;
    @BindView(R.id.pwd_input)
    ClearEditText pwdInput;

    /**
     * Filled from the "phone" and "code" extras in initViews; either stays null if its extra is
     * absent and is then passed to the API as is.
     */
    private String phone, code;

    @OnClick(R.id.commit)
    public void commit(){
        // Checks run in order and stop at the first failure: empty new password, then empty
        // confirmation, then a mismatch, each with its own toast.
        if (TextUtils.isEmpty(pwdSetting.getText2())) {
            ToastUtil.show("设置密码不能为空");
        } else if(TextUtils.isEmpty(pwdInput.getText2())) {
            ToastUtil.show("确认密码不能为空");
        }else if (!pwdSetting.getText2().toString().equals(pwdInput.getText2().toString())) {
            ToastUtil.show("两次密码不一致");
        } else {
            final Dialog dialog = new LoadingDialog(this);
            dialog.show();
            // Both fields hold equal text at this point, so sending pwdInput's text is the same as
            // sending pwdSetting's.
            PcwApi.resetPassword(phone, pwdInput.getText2().toString(),code, new ApiCallback<String>() {
                @Override
                public Object getTag() {
                    return getLifecycleKey();
                }

                @Override
                public void onSuccess(String result) {
                    dialog.dismiss();
                    // On success the screen closes; on error the dialog is dismissed and the
                    // screen stays open so the user can try again.
                    finish();
                }

                @Override
                public void onError(ApiError error) {
                    dialog.dismiss();
                    ToastUtil.show(error);
                }
            });
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetpassword;
    }

    @Override
    protected void initViews() {
        super.initViews();

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(ResetPasswordActivity.this)
                        .setMessage("是否退出重置密码")
                        .setPositiveButton("是",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton("否",null)
                        .create().show();
            }
        });

        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly because super is not called; only the dialog's
        // positive button finishes it, and the negative button just dismisses the dialog.
        new AlertDialog.Builder(ResetPasswordActivity.this)
                .setMessage("是否退出重置密码")
                .setPositiveButton("是",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("否",null)
                .create().show();
    }
}
