/*
 * Collects the old, new and confirmation passwords, checks them on the device, then asks the
 * server to change the password and closes the screen on success. The commit click handler runs
 * validatePasswordInput first and only goes on when it returns true. It then shows a loading
 * dialog and calls PcwApi.changePasswordByOld. Both callback outcomes dismiss that dialog, and the
 * callback is tagged with this activity's lifecycle key.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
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

public class ModifyPasswordActivity extends BaseActivity {
	@BindView(R.id.ed_oldpassword)
	ClearEditText edOldPassword;
	@BindView(R.id.ed_newpassword)
	ClearEditText edNewPassword;
	@BindView(R.id.ed_confirmpassword)
	ClearEditText edConfirmPassword;

	@OnClick(R.id.bt_commit)
	public void commit(View view) {
		if (!validatePasswordInput()) return;
		final Dialog dialog = new LoadingDialog(this);
		dialog.show();
		// The confirm field is sent as the new password; validation has already required it to
		// equal the new-password field, so the text is the same.
		PcwApi.changePasswordByOld(edConfirmPassword.getText2().toString(),
				edOldPassword.getText2().toString(), new ApiCallback<String>() {
					@Override
					public Object getTag() {
						return ModifyPasswordActivity.this.getLifecycleKey();
					}

					@Override
					public void onSuccess(String data) {
						dialog.dismiss();
						ToastUtil.show("密码修改成功");
						finish();
					}

					@Override
					public void onError(ApiError error) {
						dialog.dismiss();
						ToastUtil.show(error);
					}
				});
	}

	/**
	 * The checks run in order and stop at the first failure, so only one toast appears. For
	 * example, an empty old password hides a mismatch below it. The final comparison is an exact
	 * string match, so "abc " and "abc" count as different.
	 */
	private boolean validatePasswordInput() {
		if (TextUtils.isEmpty(edOldPassword.getText2())) {
			ToastUtil.show("原始密码不为空，请重新输入");
			return false;
		} else if (TextUtils.isEmpty(edNewPassword.getText2())) {
			ToastUtil.show("新密码不为空，请重新输入");
			return false;
		} else if (TextUtils.isEmpty(edConfirmPassword.getText2())) {
			ToastUtil.show("确认密码不为空，请重新输入");
			return false;
		} else if (!edNewPassword.getText2().toString().equals(edConfirmPassword.getText2().toString())) {
			ToastUtil.show("两次密码输入不一致");
			return false;
		}

		return true;
	}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}
