/*
 * Hosts a CustomerOrderDetailFragment in container f, built from the int extra "suppliers_id". The
 * id is -1 when the extra is absent, and it is also logged at error level.
 */
package com.sysanor.pcwsupplier.activity;

import android.util.Log;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.fragment.CustomerOrderDetailFragment;

public class CustomerOrderDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_orderdetail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        int supplierId = getIntent().getIntExtra("suppliers_id", -1);
        Log.e("userid=", supplierId + "");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.f, CustomerOrderDetailFragment.newInstance(supplierId))
                .commit();
    }
}
