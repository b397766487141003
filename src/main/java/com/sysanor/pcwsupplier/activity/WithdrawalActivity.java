/*
 * Withdrawal form. On start it prefills the account name and card number from the default bank
 * request and shows the balance passed in the "total" extra. The bank picker, the fill-all
 * shortcut and the submit button share onClick. Submit runs validateInput, then sends the form
 * under a loading dialog that WithdrawalSubmitCallback dismisses. A successful submit returns
 * through request code 1 to onActivityResult.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Bank;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.dialog.BankPickerDialog;
import com.sysanor.pcwsupplier.dialog.BankSelectListener;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class WithdrawalActivity extends BaseActivity implements BankSelectListener {

    @BindView(R.id.account)
    EditText edAccount;
    @BindView(R.id.bank_name)
    EditText edBankName;
    @BindView(R.id.bank_num)
    EditText edBankNum;
    @BindView(R.id.money)
    EditText edMoney;
    @BindView(R.id.pwd)
    EditText edPwd;
    @BindView(R.id.bank_type)
    TextView bankType;
    @BindView(R.id.account_amount)
    TextView accountAmount;
    @BindView(R.id.open_locality)
    SwitchCompat openLocality;
    @BindView(R.id.line)
    View vLine;
    @BindView(R.id.bank_select)
    LinearLayout bankSelect;
    @BindView(R.id.bank_layout)
    LinearLayout bankLayout;

    /**
     * Balance from the "total" extra, 0 when absent; it is shown in accountAmount and copied into
     * edMoney by the fill-all button.
     */
    private double totalAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Replaces the title bar's right button with a text link that opens the withdrawal
        // history.
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("我的提现");
        rightTextView.setOnClickListener(new WithdrawalRecordClickListener(this));

        //加载默认银行卡
        loadDefaultBank();

        totalAmount = getIntent().getDoubleExtra("total", 0);
        accountAmount.setText("账户金额" + MoneyFormatter.format(totalAmount) + "元");
    }

    private void loadDefaultBank() {
        // WithdrawalBankCallback dismisses this dialog on both success and error.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        PcwApi.getBankInfo(new WithdrawalBankCallback(this, dialog));
    }

    private void submitWithdrawal() {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        PcwApi.withdraw(
                edMoney.getText().toString(),
                edAccount.getText().toString(),
                openLocality.isChecked(),
                bankLayout.getVisibility() == View.GONE ? bankType.getText().toString() : edBankName.getText().toString(),
                edBankNum.getText().toString(),
                edPwd.getText().toString(),
                new WithdrawalSubmitCallback(this, dialog)
        );
    }

    @OnClick({R.id.all, R.id.bank_select, R.id.btn_withdrawal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank_select:
                // This activity is passed as the BankSelectListener, so a pick comes back through
                // onBankSelected.
                BankPickerDialog dialog = new BankPickerDialog(this, this);
                dialog.show();
                break;
            case R.id.all:
                // If the formatted text does not parse as a number, validateInput counts it as 0
                // and rejects the submit.
                edMoney.setText(MoneyFormatter.format(totalAmount));
                break;
            case R.id.btn_withdrawal:
                if (validateInput()) {
                    submitWithdrawal();
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with its toast, so an empty account name
     * and an empty password show only the account message.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(edAccount.getText())) {
            ToastUtil.show("请输入收款账户名称");
            return false;
        }

        if (TextUtils.isEmpty(edBankNum.getText())) {
            ToastUtil.show("请输入收款银行账号");
            return false;
        }

        // The label still reading the placeholder means no bank has been picked; onBankSelected
        // overwrites it.
        if (bankType.getText().equals("- 银行选择 -")) {
            ToastUtil.show("请选择收款银行");
            return false;
        }

        if (TextUtils.isEmpty(edPwd.getText())) {
            ToastUtil.show("请输入登录密码");
            return false;
        }

        if (TextUtils.isEmpty(edMoney.getText())) {
            ToastUtil.show("请输入提现金额");
            return false;
        }

        // A typed bank name is needed when "其他" is picked. Text that is not a number counts as 0.
        if (bankLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(edBankName.getText())) {
                ToastUtil.show("请输入收款银行名称");
                return false;
            }
        }
        double money = 0;
        try {
            money = Double.parseDouble(edMoney.getText().toString());
        } catch (NumberFormatException e) {
        }
        // Examples: "-5" and "0" are rejected, "0.01" passes, and "12abc" fails to parse and is
        // rejected as 0.
        if (money <= 0) {
            ToastUtil.show("提现金额大于0");
            return false;
        }

        return true;
    }

    @Override
    public void onBankSelected(Bank bank) {
        bankType.setText(bank.getBankName());
        // Only an exact match on "其他" shows the typed bank name field and its divider; any other
        // name hides both again.
        if (bank.getBankName().equals("其他")) {
            bankLayout.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        } else {
            bankLayout.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one WithdrawalSubmitCallback uses for the detail screen; on
        // RESULT_OK this form finishes and passes RESULT_OK to its own caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
