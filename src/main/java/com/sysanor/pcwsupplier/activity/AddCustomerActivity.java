/*
 * Creates or edits a customer, saves it through PcwApi.saveCustomer, and returns the saved object
 * as JSON in the "data" extra with RESULT_OK. initViews picks a mode from the "type" extra. Mode 1
 * prefills from an incoming customer's title, mobile and region/service text. Mode 2 prefills name
 * and phone from separate extras. Otherwise a customer passed in "data" is edited in place. commit
 * copies the three fields into the customer and gives new records id -1 and rate 1.0 before
 * submitting. A 403 reply clears the session and opens login.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class AddCustomerActivity extends BaseActivity {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.desc)
    EditText desc;
    @BindView(R.id.commit)
    Button commit;

    /**
     * Value of the "type" extra, 0 when absent; 1 and 2 choose the prefills in initViews, and 1
     * also forces a new record in commit.
     */
    private int mode;
    /**
     * Set from the "data" extra in initViews and filled in by commit; the same object is sent to
     * the server and returned to the caller.
     */
    private Customer customer;

    @OnClick(R.id.commit)
    public void commit(View view) {
        // Without an incoming customer a fresh one with id -1 is built, so the rate rule below
        // gives it 1.0.
        if (customer == null) {
            customer = new Customer();
            customer.setId(-1);
        }
        customer.setName(name.getText().toString());
        customer.setMobile(mobile.getText().toString());
        // 添加客户时，设置ID为-1
        if (mode == 1) {
            // In mode 1 the incoming customer only supplies starting values: id -1 makes it count
            // as new below, so it also gets rate 1.0.
            customer.setId(-1);
        }
        customer.setDesc(desc.getText().toString());
        // A new customer starts at rate 1.0 (no discount); an edited one keeps the rate it has.
        if (customer.getId() == -1) {
            customer.setRate(1.0);
        }

        submitCustomer(customer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_customer_set_discount;
    }

    @Override
    protected void initViews() {
        customer = JSON.parseObject(getIntent().getStringExtra("data"), Customer.class);
        mode = getIntent().getIntExtra("type", 0);
        if (mode == 1) {
            name.setText(customer.getCustomerTitle());
            mobile.setText(customer.getMobile());
            // Region and service text are joined with one space to fill the description field.
            desc.setText(customer.getRegionDesc() + " " + customer.getServiceDesc());
            name.setSelection(name.getText().toString().length());
        } else if (mode == 2) {
            String contactName = getIntent().getStringExtra("name");
            // Spaces are stripped from the phone, e.g. "138 0000 0000" becomes "13800000000".
            String contactPhone = getIntent().getStringExtra("phone").replaceAll(" ", "");
            name.setText(contactName);
            mobile.setText(contactPhone);
            name.setSelection(name.getText().toString().length());
        } else if (customer != null) {//编辑客户
            titleView.setText("编辑客户");
            commit.setText("修改");
            name.setText(customer.getName());
            mobile.setText(customer.getMobile());
            desc.setText(customer.getDesc());
            name.setSelection(name.getText().toString().length());
        }
    }

    // region 业务逻辑

    private void submitCustomer(final Customer customer) {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        PcwApi.saveCustomer(customer, new ApiCallback<String>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                // A 403 clears the app session and opens login; any other error is shown as a
                // toast and the form stays open.
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(AddCustomerActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(String msg) {
                dialog.dismiss();
                ToastUtil.show(msg);
                Intent it = new Intent();
                // The submitted object itself is serialized back, so a newly added customer still
                // carries id -1 here.
                it.putExtra("data", JSON.toJSONString(customer));
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }

    // endregion
}
