/*
 * Shows income and expense records in a BaseListFragment list. loadData requests a page from
 * PcwApi.listWithdrawals and passes the reply to setData, and bindItem fills each row. A click
 * opens IncomeManageDetailActivity with the record as JSON and its formatted time.
 */
package com.sysanor.pcwsupplier.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.activity.IncomeManageDetailActivity;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseListFragment;
import com.sysanor.pcwsupplier.bean.Bank;
import com.sysanor.pcwsupplier.util.DateFormatter;
import com.sysanor.pcwsupplier.util.MoneyFormatter;

import java.util.List;

/**
 * 收入管理
 */

public class InComeManageFragment extends BaseListFragment<Bank> {
	@Override
	protected int getItemLayoutId() {
		return R.layout.item_withdrawal_record;
	}

	@Override
	public void initView(View contentView) {
		super.initView(contentView);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), IncomeManageDetailActivity.class);
				intent.putExtra("type", 1);
				// The record is read twice from the list; the cast for the time requires each item
				// to be a Bank.
				intent.putExtra("data", JSON.toJSONString(listView.getItemAtPosition(position)));
				intent.putExtra("time", DateFormatter.format(((Bank) listView.getItemAtPosition(position)).getTime()));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void loadData() {
		// The server pages look 1-based, so retryCount + 1 is sent. The empty string and the 0 are
		// passed as fixed arguments.
		PcwApi.listWithdrawals("", retryCount + 1, 0, new ApiCallback<List<Bank>>() {
			@Override
			public Object getTag() {
				return getLifecycleKey();
			}

			@Override
			public void onSuccess(List<Bank> data) {
				// Any exception from setData becomes onLoadFailed instead of propagating out of
				// the callback.
				try {
					setData(data);
				}catch (Exception e){
					onLoadFailed();
				}
			}

			@Override
			public void onError(ApiError error) {
				// A 403 logs out and opens the login screen; other errors go to onLoadFailed
				// without a toast.
				if (error.getCode() == 403) {
					MyApp.getInstance().logout();
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					onLoadFailed();
				}
			}
		});
	}

	@Override
	protected void bindItem(ViewHolder holder, Bank data) {
		// Type 0 is income, shown with "+" in blue; any other type is shown as expense with "-" in
		// black. For example, type 1 with money 20 shows "-" before MoneyFormatter's text for 20.
		holder.setText2(R.id.title, data.getType() == 0 ? "收入" : "支出");
		holder.setText2(R.id.money, (data.getType() == 0 ? "+" : "-") + MoneyFormatter.format(data.getMoney(), null, null));
		holder.setTextColorRes(R.id.money, data.getType() == 0 ? R.color.blue : R.color.black);
		holder.setText2(R.id.time, DateFormatter.format(data.getTime()));
		// The balance uses the one-argument format, unlike the money's three-argument call with
		// nulls.
		holder.setText2(R.id.balance, "余额: " + MoneyFormatter.format(data.getBalance()));
	}
}
