/*
 * Runs the first step of a password reset. The user enters a phone number and asks PcwApi for a
 * code with purpose "reset", which starts a 60-second countdown on the send button. Commit then
 * checks that both fields are filled, shows a loading dialog while PcwApi verifies the pair, and
 * on success passes phone and code to ResetPasswordActivity and closes. The countdownTimer field
 * is shared by the send path, its error callback and onDestroy. Every request callback returns
 * getLifecycleKey() as its tag.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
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

/**
 * 忘记密码界面
 */
public class ForgetActivity extends BaseActivity {

    @BindView(R.id.telephone)
    ClearEditText phone;
    @BindView(R.id.verfiy_code)
    ClearEditText verfiyCode;
    @BindView(R.id.send_verfiy)
    TextView verfiy;

    /**
     * A new timer replaces this on each send. It is null until the first send, which is why
     * onDestroy checks for null.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void initViews() {
        super.initViews();
    }

    private void sendVerifyCode() {
        // An empty phone stops here with a toast, so no timer is started and no request is sent.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtil.show("请输入手机号");
        } else {
            // 60000 ms in total with a tick every 1000 ms, so the label counts down roughly 59s,
            // 58s and so on, one step per second.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The button is disabled again on every tick, so it can't start another
                    // request while the countdown runs.
                    verfiy.setEnabled(false);
                    // Integer division drops the fraction, for example 59600 ms left shows as
                    // "59s".
                    verfiy.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    verfiy.setEnabled(true);
                    verfiy.setText("重发");
                }
            };
            // The timer starts before the request is sent, so the countdown runs while the request
            // is still in flight.
            countDownTimer.start();
            PcwApi.sendCheckCode(phone.getText().toString(), "reset", new ApiCallback<String>() {

                @Override
                public Object getTag() {
                    return getLifecycleKey();
                }

                @Override
                public void onError(ApiError error) {
                    // A failed send stops the countdown and restores the original label, so the
                    // user can ask again at once.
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
    }

    private void verifyAndReset() {
        // The dialog is local and is dismissed on both error and success.
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // This method has no empty check of its own and relies on commit having checked both
        // fields.
        PcwApi.verifyCheckCode(phone.getText().toString(), verfiyCode.getText().toString(), new ApiCallback<String>() {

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
            public void onSuccess(String result) {
                dialog.dismiss();
                // Phone and code are read from the fields again at success time and passed as the
                // "phone" and "code" extras. finish() drops this screen from the back stack.
                Intent intent = new Intent(ForgetActivity.this, ResetPasswordActivity.class);
                intent.putExtra("phone", phone.getText().toString());
                intent.putExtra("code", verfiyCode.getText().toString());
                startActivity(intent);
                finish();
            }
        });
    }

    @OnClick(R.id.commit)
    public void commit() {
        // The checks run in order, so with both fields empty only the phone message is shown.
        if (TextUtils.isEmpty(phone.getText())) {
            ToastUtil.show("手机号不能为空");
        } else if (TextUtils.isEmpty(verfiyCode.getText())) {
            ToastUtil.show("验证码不能为空");
        } else {
            verifyAndReset();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep updating this closed screen until it runs out.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.send_verfiy)
    public void verfiyCode() {
        sendVerifyCode();
    }
}
