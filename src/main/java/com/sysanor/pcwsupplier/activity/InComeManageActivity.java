/*
 * Shows the account balance. loadAccount runs from initViews, and again when WithdrawalActivity,
 * launched with request code 1, returns RESULT_OK. The balance is shown formatted and also kept in
 * totalIncome, which goes to the withdrawal screen as the "total" extra. A 403 error logs the user
 * out and opens LoginActivity, and the title-bar text opens IncomeDetailActivity.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Account;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class InComeManageActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_manage;
    }

    @BindView(R.id.money)
    TextView money;

    /**
     * Stays 0 until a load succeeds, so a withdrawal opened before that, or after a failed load,
     * receives a total of 0.
     */
    double totalIncome = 0;

    @Override
    public void initViews() {
        super.initViews();
        leftButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("收支明细");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InComeManageActivity.this, IncomeDetailActivity.class));
            }
        });
        loadAccount();
    }

    private void loadAccount() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.getAccountInfo(new ApiCallback<Account>() {
            @Override
            public void onError(ApiError e) {
                dialog.dismiss();
                // A 403 is handled as a lost session: MyApp logs out and the login screen opens.
                // Any other code is only shown as a toast.
                if (e.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(InComeManageActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(e);
                }
            }

            @Override
            public void onSuccess(Account account) {
                dialog.dismiss();
                money.setText(MoneyFormatter.format(account.getAccount()));
                // Kept unformatted so it can travel as the numeric "total" extra.
                totalIncome = account.getAccount();
            }

            @Override
            public Object getTag() {
                return getLifecycleKey();
            }
        });
    }

    @OnClick({R.id.withdrawal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdrawal:
                Intent intent = new Intent(this, WithdrawalActivity.class);
                intent.putExtra("total", totalIncome);
                // Request code 1 is the one onActivityResult checks before reloading the balance.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed withdrawal reloads; a cancelled one keeps the balance already shown.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            loadAccount();
        }
    }
}
