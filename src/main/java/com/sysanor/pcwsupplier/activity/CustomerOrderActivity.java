/*
 * Hosts an OrderManageFragment in the R.id.f container. The fragment is created with -1 and the id
 * from the "customerId" extra, which falls back to 0 when the extra is missing. Both right-hand
 * title-bar buttons are hidden.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.fragment.OrderManageFragment;

public class CustomerOrderActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_order;
    }

    @Override
    protected void initViews() {
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        OrderManageFragment orderManageFragment = OrderManageFragment.newInstance(-1, getIntent().getIntExtra("customerId", 0));
        getSupportFragmentManager().beginTransaction().add(R.id.f, orderManageFragment).commit();
    }
}
