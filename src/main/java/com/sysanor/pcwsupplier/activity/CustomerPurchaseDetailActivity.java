/*
 * Hosts a CustomerPurchaseDetailFragment in container f, built from the int extra "suppliers_id"
 * (-1 when absent), using the same layout as the order-detail screen.
 */
package com.sysanor.pcwsupplier.activity;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.fragment.CustomerPurchaseDetailFragment;

public class CustomerPurchaseDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_orderdetail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        int supplierId = getIntent().getIntExtra("suppliers_id", -1);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.f,CustomerPurchaseDetailFragment.newInstance(supplierId))
                .commit();
    }
}
