/*
 * Shows customers from PcwApi.listNewCustomers as a single list in BaseListActivity, with
 * load-more turned off. A 403 error logs the user out through MyApp and opens LoginActivity; any
 * other error goes to onLoadFailed. Each row shows the title, contact, a region and service
 * description, and the mobile number. Tapping the row layout passes the mobile to
 * AppInfo.callPhone, and the add button opens AddCustomerActivity with the customer as JSON, type
 * 1 and request code 1.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseListActivity;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.util.AppInfo;

import java.util.List;

/**
 * 客户列表界面
 */
public class FoundCustomerActivity extends BaseListActivity<Customer> {

    @Override
    protected int getItemLayoutId() {
        // The row layout that bindItem fills for each customer.
        return R.layout.item_found_customer;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected void loadData() {
        // Requests page retryCount + 1, but with paging off only the first result is shown.
        PcwApi.listNewCustomers(retryCount + 1, new ApiCallback<List<Customer>>() {

            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                // Only code 403 is handled as an expired login; every other code goes to
                // onLoadFailed.
                if (error.getCode() == 403) {
                    // 登录失效，重新登录
                    MyApp.getInstance().logout();
                    // This activity is not finished after login opens, so it stays on the back
                    // stack under LoginActivity.
                    startActivity(new Intent(FoundCustomerActivity.this, LoginActivity.class));
                } else {
                    onLoadFailed();
                }
            }

            @Override
            public void onSuccess(List<Customer> result) {
                setData(result);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    protected void bindItem(ViewHolder helper, Customer item) {
        DisplayImageOptions options;
        options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_default_head)
                .showImageForEmptyUri(R.drawable.ic_default_head).showImageOnLoading(R.drawable.ic_default_head)
                .resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisc(true).build();

        // A final copy, so the two click listeners below can capture this row's customer.
        final Customer customer = item;
        // A null title or contact shows the placeholder text instead of the value.
        if (customer.getCustomerTitle() == null) {
            helper.setText2(R.id.company_name, "暂无");
        } else {
            helper.setText2(R.id.company_name, customer.getCustomerTitle());
        }
        if (customer.getContactName() == null) {
            helper.setText2(R.id.user_name, "暂无");
        } else {
            helper.setText2(R.id.user_name, customer.getContactName());
        }
        // Null region and service are replaced with empty strings on the item itself, so the bean
        // is changed in place and the text never shows "null".
        if (customer.getRegionDesc() == null) {
            customer.setRegionDesc("");
        }
        if (customer.getServiceDesc() == null) {
            customer.setServiceDesc("");
        }
        // Example: region "East" with a null service gives the description prefix followed by
        // "East " with a trailing space.
        helper.setText2(R.id.address, "描述：" + customer.getRegionDesc() + " " + customer.getServiceDesc());
        helper.setText2(R.id.telephone, customer.getMobile());
        helper.setOnClickListener2(R.id.layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfo.callPhone(FoundCustomerActivity.this, customer.getMobile());
            }
        });
        helper.setOnClickListener2(R.id.add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FoundCustomerActivity.this, AddCustomerActivity.class);
                // The whole customer is serialized with fastjson under "data". Region and service
                // are already empty strings here if they were null.
                intent.putExtra("data", JSON.toJSONString(customer));
                intent.putExtra("type", 1);
                // Request code 1 with extra "type" set to 1.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected boolean supportsLoadMore() {
        // Returning false turns off load-more, so loadData is used only for the one page shown.
        return false;
    }
}
