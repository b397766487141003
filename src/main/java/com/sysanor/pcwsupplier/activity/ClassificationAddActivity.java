/*
 * Adds a brand, labelled to the user as a category, from one text field. The title bar's right
 * text button checks the trimmed name is not empty. submitBrand then sends it through
 * PcwApi.addBrand behind a loading dialog. Success closes the screen with RESULT_OK. A 403 reply
 * clears the session and opens login, and other errors are shown as toasts.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Brand;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ClearEditText;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class ClassificationAddActivity extends BaseActivity {
    @BindView(R.id.sort_name)
    ClearEditText brandName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classification_add;
    }

    @Override
    protected void initViews() {
        super.initViews();

        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("添加");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this check trims: a name with surrounding spaces passes, and submitBrand
                // sends the text as typed.
                if (TextUtils.isEmpty(brandName.getText2().toString().trim())) {
                    ToastUtil.show("请输入添加的分类名");
                } else {
                    submitBrand();
                }
            }
        });
    }

    // region 业务逻辑

    final void submitBrand() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.addBrand(brandName.getText2().toString(), new ApiCallback<Brand>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(ClassificationAddActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(Brand brand) {
                dialog.dismiss();
                // No extra is attached, so the caller learns only that a brand was added, not the
                // returned Brand.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    // endregion
}
