/*
 * Shows the account settings screen and routes its five rows: the personal centre, password change
 * and feedback screens, a clear-cache prompt, and logout. Both ways of leaving report RESULT_OK to
 * the caller with an int extra "type". It is 1 when the user backs out and 2 after a successful
 * logout, so the caller can tell the two apart. Logout calls the server first. Only on success
 * does it clear the installation's "person" field and the app session, close this screen and open
 * the login screen.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.avos.avoscloud.AVInstallation;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.dialog.RemindDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class AccountManageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected void initViews() {
        // The left title button goes through onBackPressed so it returns the same type 1 result as
        // the back key.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putExtra("type", 1);
        // setResult has to come before super.onBackPressed, which finishes the activity; type 1
        // marks a plain return, as against 2 from logout.
        setResult(RESULT_OK, i);
        super.onBackPressed();
    }

    @OnClick({R.id.personal, R.id.modify_pwd, R.id.feedback, R.id.clear_cache, R.id.re_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal://个人中心
                Intent intent = new Intent(this, PersonalCenterActivity.class);
                intent.putExtra("type", 1);
                // Started for a result with request code 0, and type 1 is passed along as that
                // screen's own "type" extra.
                startActivityForResult(intent, 0);
                break;
            case R.id.modify_pwd://修改密码
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.feedback://意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.clear_cache://清除缓存
                showClearCacheDialog();
                break;
            case R.id.re_close://注销
                logout();
                break;
        }
    }

    /**
     * 注销
     */
    private void logout() {
        // The loading dialog is dismissed on both the error and the success path below.
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.logout(new ApiCallback<String>() {
            @Override
            public void onError(ApiError e) {
                dialog.dismiss();
                ToastUtil.show(e);
            }

            @Override
            public void onSuccess(String s) {
                //清除当前设备用户id
                AVInstallation.getCurrentInstallation().remove("person");
                // The removal only reaches the stored installation once saveInBackground runs,
                // which does not block the UI thread.
                AVInstallation.getCurrentInstallation().saveInBackground();
                dialog.dismiss();
                MyApp.getInstance().logout();
                Intent i = new Intent();
                i.putExtra("type", 2);
                // Type 2 tells the caller the user logged out; it is set before finish so it is
                // delivered with the result.
                setResult(RESULT_OK, i);
                finish();
                // This screen is already finishing, so the login screen takes its place rather
                // than stacking on top of it.
                startActivity(new Intent(AccountManageActivity.this, LoginActivity.class));
            }

            @Override
            public Object getTag() {
                return null;
            }
        });
    }

    /*
     * 显示清除缓存dialog
     */
    private void showClearCacheDialog() {
        // Confirm and cancel prompt; the confirm listener shows a success toast and the cancel
        // listener does nothing more.
        RemindDialog dialog = new RemindDialog(this);
        dialog.setOkButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                ToastUtil.show("清除成功!");
            }
        });
        dialog.setCloseButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        dialog.show();
    }

}
