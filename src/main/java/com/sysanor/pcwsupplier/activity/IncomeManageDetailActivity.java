/*
 * Shows one balance record passed in by the caller. The "type" extra picks only the title, the
 * "data" extra is JSON parsed into a Bank, and "time" is shown as given. The record's own type
 * then chooses between the withdrawal and income layouts.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Bank;
import com.sysanor.pcwsupplier.util.MoneyFormatter;

public class IncomeManageDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_manage_detail;
    }

    @BindView(R.id.money_title)
    TextView txtMoneyTitle;
    @BindView(R.id.money)
    TextView txtMoney;
    @BindView(R.id.time)
    TextView txtTime;
    @BindView(R.id.order_number)
    TextView txtOrderNumber;
    @BindView(R.id.balance)
    TextView txtBalance;
    @BindView(R.id.type)
    TextView txtType;
    @BindView(R.id.balance_layout)
    LinearLayout balanceLayout;
    @BindView(R.id.poundage_layout)
    LinearLayout poundageLayout;
    @BindView(R.id.poundage)
    TextView txtPoundage;

    @Override
    protected void initViews() {
        int type = getIntent().getIntExtra("type", 0);
        // bank is used below without a null check, so every caller must supply a "data" extra that
        // parses to a record.
        Bank bank = JSON.parseObject(getIntent().getStringExtra("data"), Bank.class);
        String time = getIntent().getStringExtra("time");
        // Only an extra type of 1 gives the income-and-expense title. A type of 0, which is the
        // default when the extra is absent, gives the withdrawal title.
        if (type == 1) {
            titleView.setText("收支详情");
        } else {
            titleView.setText("提现详情");
        }
        txtMoney.setText(MoneyFormatter.format(bank.getMoney()));
        txtTime.setText(time);
        txtOrderNumber.setText(bank.getNo());
        txtBalance.setText(MoneyFormatter.format(bank.getBalance()));
        // Record types 1 and 2 are withdrawals: the fee row is hidden and the amount is labelled
        // as outgoing. Any other type, such as 0 or 3, counts as income and shows the fee.
        if (bank.getType() == 1 || bank.getType() == 2) {
            txtType.setText("提现");
            poundageLayout.setVisibility(View.GONE);
            txtMoneyTitle.setText("出账金额");
        } else {
            txtType.setText("收入");
            poundageLayout.setVisibility(View.VISIBLE);
            txtPoundage.setText(MoneyFormatter.format(bank.getFee()));
            txtMoneyTitle.setText("入账金额");
        }
    }
}
