/*
 * Second step of registration: it receives the phone and password from RegisterActivity, shows the
 * phone, and starts a 60-second resend countdown, since a code was just sent. Resending restarts
 * the countdown and requests a new code, and a failed send stops the countdown and re-enables the
 * button. Submitting sends the phone, password and entered code to register and closes the screen
 * on success. Leaving through the title button or back key asks for confirmation first.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

import org.json.JSONObject;

public class RegisterValidationActivity extends BaseActivity {

    /**
     * Shared by initViews, which starts it, requestCode, which restarts or cancels it, and
     * onDestroy.
     */
    CountDownTimer countDownTimer;
    @BindView(R.id.verfiy_code)
    TextView verfiy;
    @BindView(R.id.phone)
    TextView txtPhone;
    @BindView(R.id.code)
    ClearEditText code;

    private String phoneNumber;
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_validation;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The left title button shows the same confirmation as onBackPressed; "是" closes the
        // screen and "否" stays.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(RegisterValidationActivity.this).setMessage("是否退出注册")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton("否", null).create().show();

            }
        });
        phoneNumber = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("pwd");
        txtPhone.setText(phoneNumber);
        // 60000 ms total with 1000 ms ticks; e.g. with 59000 ms left the button reads "59s" and
        // stays disabled until onFinish enables it.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long mis) {
                verfiy.setEnabled(false);
                verfiy.setText(mis / 1000 + "s");
            }

            @Override
            public void onFinish() {
                verfiy.setEnabled(true);
                verfiy.setText("重发");
            }
        };
        countDownTimer.start();
    }


    @OnClick({R.id.verfiy_code, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verfiy_code:
                requestCode();
                break;
            case R.id.commit:
                submitCode();
                break;
        }
    }

    private void submitCode() {
        // An empty code is rejected locally and no request is sent.
        if (TextUtils.isEmpty(code.getText2())) {
            ToastUtil.show("验证码不为空");
            return;
        }
        // The loading dialog is dismissed on both outcomes before any toast.
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.register(phoneNumber, password, code.getText2().toString(), new ApiCallback<JSONObject>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(JSONObject result) {
                dialog.dismiss();
                ToastUtil.show("注册成功");
                // RegisterActivity has already finished itself, so this returns to the screen that
                // opened the registration form.
                finish();
            }
        });
    }

    private void requestCode() {
        // The countdown starts before the request, which disables the button at once and blocks
        // repeat sends while the request is in flight.
        countDownTimer.start();

        PcwApi.sendCheckCode(phoneNumber, "register", new ApiCallback<String>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                // A failed send stops the countdown and re-enables the button right away, with
                // "获取验证码" as its label instead of "重发".
                countDownTimer.cancel();
                verfiy.setEnabled(true);
                verfiy.setText("获取验证码");
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtil.show("发送成功");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep updating this closed screen until it runs out.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key asks the same question as the left title button instead of closing the
        // screen at once.
        new AlertDialog.Builder(this).setMessage("是否退出注册")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("否", null).create().show();
    }
}
