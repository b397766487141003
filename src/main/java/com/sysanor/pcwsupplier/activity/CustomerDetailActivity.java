/*
 * Shows one customer passed in as JSON under the "data" extra and offers call, edit and order
 * actions. The right title-bar button opens AddCustomerActivity with the current customer as JSON
 * and request code REQUEST_EDIT. When that screen returns RESULT_OK, its "data" JSON replaces the
 * customer and the fields are redrawn. Call dials the customer's mobile through AppInfo.callPhone,
 * and order opens CustomerOrderActivity with the customer's id. Each action shows a toast and goes
 * no further while customer is null.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.desc)
    TextView desc;
    /**
     * Request code for the edit screen; onActivityResult compares against it.
     */
    private static int REQUEST_EDIT = 1000;
    private Customer customer;

    /**
     * A null or empty description is shown as 无 rather than left blank.
     */
    private void showCustomer(Customer customer) {
        name.setText(customer.getName());
        mobile.setText(customer.getMobile());
        if(TextUtils.isEmpty(customer.getDesc()))
            desc.setText("无");
        else
            desc.setText(customer.getDesc());
    }

    @OnClick(R.id.call)
    public void call(){
        if(customer == null){
            ToastUtil.show("加载客户信息失败，请返回重试");
        }else {
            AppInfo.callPhone(this, customer.getMobile());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void initViews() {
        // If "data" is missing or holds no customer, nothing is shown and the click handlers show
        // a toast instead of going on.
        customer = JSON.parseObject(getIntent().getStringExtra("data"), Customer.class);
        if (customer != null)
            showCustomer(customer);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.bg_modify);
        // The activity itself is the listener, so the View overload of onClick handles this
        // button. The TextView overload is bound to R.id.order through @OnClick.
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            customer = JSON.parseObject(data.getStringExtra("data"), Customer.class);
            showCustomer(customer);
        }
    }

    @Override
    public void onClick(View view) {
        if(customer == null){
            ToastUtil.show("加载客户信息失败，请返回重试");
        }else {
            Intent intent = new Intent(this, AddCustomerActivity.class);
            intent.putExtra("data", JSON.toJSONString(customer));
            startActivityForResult(intent, REQUEST_EDIT);
        }
    }

    @OnClick(R.id.order)
    public void onClick(TextView v) {
        Intent intent = new Intent(this, CustomerOrderActivity.class);
        if(customer == null) {
            ToastUtil.show("网络错误，请检查网络");
        }else {
            intent.putExtra("customerId", customer.getId());
            startActivity(intent);
        }
    }
}
