/*
 * Registered on the history list by WithdrawalRecordActivity. For a given position it opens
 * IncomeManageDetailActivity with type 2, the object the activity's adapter yields for that
 * position as fastjson JSON, and that object's time formatted by DateFormatter.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.b.a.a.a.a_2;
import com.b.a.a.a.b.b;
import com.sysanor.pcwsupplier.util.DateFormatter;

class WithdrawalRecordItemClickListener extends b {

    final WithdrawalRecordActivity activity;

    WithdrawalRecordItemClickListener(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e(a_2 adapter, View view, int position) {
        Intent intent = new Intent(activity, IncomeManageDetailActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("data", JSON.toJSONString(activity.adapter.g(position)));
        intent.putExtra("time", DateFormatter.format(activity.adapter.g(position).getTime()));
        activity.startActivity(intent);
    }
}
