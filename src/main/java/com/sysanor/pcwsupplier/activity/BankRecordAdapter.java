/*
 * Fills one list row per Bank record with a fixed title, the formatted money amount, the formatted
 * balance after a label, and the formatted time.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.BaseItemAdapter;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;
import com.sysanor.pcwsupplier.bean.Bank;
import com.sysanor.pcwsupplier.util.DateFormatter;
import com.sysanor.pcwsupplier.util.MoneyFormatter;

import java.util.List;

class BankRecordAdapter extends BaseItemAdapter<Bank> {


    public BankRecordAdapter(int layoutResId, List<Bank> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(EmptyViewHolder helper, Bank item) {
        // This title is the same for every row and does not depend on the item.
        helper.setText(R.id.title, "支出");
        helper.setText(R.id.money, MoneyFormatter.format(item.getMoney()));
        helper.setText(R.id.balance,"余额: "+ MoneyFormatter.format(item.getBalance()));
        helper.setText(R.id.time, DateFormatter.format(item.getTime()));
    }

    @Override
    public int getItemPosition(View child) {
        return super.getItemPosition(child);
    }
}
