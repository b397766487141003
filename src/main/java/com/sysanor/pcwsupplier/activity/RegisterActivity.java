/*
 * Collects a phone number and password, checks them locally and requires the agreement box to be
 * checked, then asks the server to send a "register" check code to that phone. Only when that
 * request succeeds are the phone and password passed to RegisterValidationActivity, and this form
 * closes. The "deal" view opens a fixed web page in an external viewer.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.view.ClearEditText;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.checkbox)
    CheckBox agreeBox;
    @BindView(R.id.phone)
    ClearEditText phone;
    @BindView(R.id.pwd)
    ClearEditText pwd;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText("用户注册");
    }


    @OnClick(R.id.commit)
    public void commit(View view) {
        submitRegister();
    }

    @OnClick(R.id.deal)
    public void deal(View view) {
        // ACTION_VIEW with an http URI hands the page to whatever app the system picks, usually a
        // browser.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://www.shop.example/ecshop2/MobileAPI/h5/web/yszc.html");
        intent.setData(content_url);
        startActivity(intent);
    }

    private void submitRegister() {
        // hasInputError returns true when there is an error, so a true result stops the
        // submission.
        if (hasInputError()) {
            return;
        }
        // The agreement check runs only after the field checks pass, so at most one toast appears
        // per tap.
        if (!agreeBox.isChecked()) {
            ToastUtil.show("请阅读并接受");
            return;
        }
        // The phone is read again in onSuccess, so the values forwarded are those in the fields
        // when the response arrives, not when it was sent.
        PcwApi.sendCheckCode(phone.getText2().toString(), "register", new ApiCallback<String>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent(RegisterActivity.this, RegisterValidationActivity.class);
                intent.putExtra("phone", phone.getText2().toString());
                intent.putExtra("pwd", pwd.getText2().toString());
                startActivity(intent);
                // Finishing removes the form, so leaving the validation screen goes back past it.
                finish();
            }
        });
    }

    /**
     * Checks run in order and only the first failure is toasted; a password of 5 characters fails
     * the length check, while lengths 6 through 16 inclusive pass.
     */
    private boolean hasInputError() {
        boolean hasError = true;
        if (TextUtils.isEmpty(phone.getText2())) {
            ToastUtil.show("请输入手机号");
        } else if (TextUtils.isEmpty(pwd.getText2())) {
            ToastUtil.show("请输入密码");
        } else if (pwd.getText2().length() < 6 || pwd.getText2().length() > 16) {
            ToastUtil.show("输入的位数至少6-16位");
        } else {
            hasError = false;
        }
        return hasError;
    }

    /**
     * Bound by the binding to the show-password toggle (cb_seach), apart from the agreement box.
     */
    @OnCheckedChanged(R.id.checkbox)
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // The same checkbox bound as agreeBox drives this handler, so checking the agreement also
        // shows the password as plain text and unchecking masks it again.
        if (isChecked) {//选择状态 显示明文--设置为可见的密码
            pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Changing the input type resets the cursor, so it is moved back to the end of the
            // text.
            pwd.setSelection(pwd.getText().toString().length());
        } else {//不选择状态 显示暗文--设置为隐藏密码
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pwd.setSelection(pwd.getText().toString().length());
        }
    }
}
