/*
 * Logs the supplier in. initViews pre-fills the phone field from the saved current user. The click
 * handler sends register and forget to their screens and login to login(). login sends phone and
 * password through PcwApi; on success it records the user id on the push installation, saves the
 * user through MyApp and replaces this screen with MainActivity.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVInstallation;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ClearEditText;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class LoginActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @BindView(R.id.username)
    ClearEditText username;
    @BindView(R.id.password)
    ClearEditText password;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.forget)
    TextView forget;

    @Override
    protected void initViews() {
        super.initViews();
        // TextUtils.isEmpty also covers a null phone, so a saved user without a phone leaves the
        // field blank. getCurrentUser itself must not be null here.
        if (!TextUtils.isEmpty(MyApp.getInstance().getCurrentUser().getPhone())) {
            username.setText(MyApp.getInstance().getCurrentUser().getPhone());
            // Moves the cursor to the end of the pre-filled number.
            username.setSelection(username.getText2().toString().length());
        }
    }

    @OnClick({R.id.register, R.id.forget, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.login:
                login();
                break;
        }
    }

    public void login() {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // No check is made here: PcwApi.login rejects an empty phone or a short password itself,
        // and the server reports any other error.
        PcwApi.login(username.getText2(), password.getText2(), new ApiCallback<User>() {
            @Override
            public void onError(ApiError e) {
                // On failure the fields keep their text, so the user can retry directly.
                dialog.dismiss();
                ToastUtil.show(e);
            }

            @Override
            public void onSuccess(User user) {
                AVInstallation installation = AVInstallation.getCurrentInstallation();
                // The id is stored as a string under "person". saveInBackground lets the login
                // carry on without waiting for the save.
                installation.put("person", user.getUserId() + "");
                installation.saveInBackground();
                dialog.dismiss();
                // The phone typed here is stored on the user, which is where initViews reads it on
                // the next launch.
                user.setPhone(username.getText2());
                MyApp.getInstance().saveUser(user);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing removes the login screen from the back stack, so Back from
                // MainActivity does not return to it.
                finish();
            }

            @Override
            public Object getTag() {
                return getLifecycleKey();
            }
        });
    }

    public boolean isLoginRequired() {
        return false;
    }
}
