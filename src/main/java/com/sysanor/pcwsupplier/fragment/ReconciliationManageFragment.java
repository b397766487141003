/*
 * Lists income records as Bill rows, fetched page by page through listIncome with the page counter
 * plus one. On success the page goes to setData. A 403 logs out and opens the login screen, and
 * other errors call onLoadFailed. It reuses the order row layout, filling date, order number,
 * name, mobile and amount, and shows the date only on the first row of each day.
 */
package com.sysanor.pcwsupplier.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.DateFormatter;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.base.BaseListFragment;
import com.sysanor.pcwsupplier.bean.Bill;

import java.util.List;

/**
 * @ClassName: ReconciliationManageFragment
 * @Description: 对账管理
 */

public class ReconciliationManageFragment extends BaseListFragment<Bill> {

    /**
     * Read from the state argument in onCreate. Arguments must be set before onCreate, because
     * getArguments() is dereferenced there unchecked.
     */
    private int state;

    @Override
    protected void loadData() {
        // Only the page is sent; state is read but not passed to the request.
        PcwApi.listIncome(retryCount + 1, new ApiCallback<List<Bill>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                // Same split as the order list: logout and the login screen for 403, onLoadFailed
                // for anything else.
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    onLoadFailed();
                }
            }

            @Override
            public void onSuccess(List<Bill> data) {
                setData(data);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        // Shares the order list's row layout; this bindItem fills mobile and leaves pay mode,
        // address, count and image unset.
        return R.layout.item_order_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        state = bundle.getInt("state");
    }

    @Override
    protected void bindItem(ViewHolder holder, Bill item) {
        holder.setText2(R.id.date, DateFormatter.format(item.getTime(), "yyyy-MM-dd"));
        holder.setText2(R.id.no, item.getOrderNo());
        holder.setText2(R.id.name, item.getAddressInfo().getName());
        holder.setText2(R.id.mobile, item.getAddressInfo().getMobile());
        holder.setText2(R.id.money, MoneyFormatter.format(item.getMoney(), null));
        // Same-day grouping as the order list: a row hides its date when it matches the row before
        // it.
        if (holder.getPosition() != 0) {
            String day1 = DateFormatter.format(item.getTime(), "yyyy-MM-dd");
            String day2 = DateFormatter.format(adapter.getItem(holder.getPosition() - 1).getTime(), "yyyy-MM-dd");
            if (day1.equals(day2)) {
                holder.setVisible(R.id.date, false);
            } else {
                holder.setVisible(R.id.date, true);
            }
        } else {
            holder.setVisible(R.id.date, true);
        }
    }
}
