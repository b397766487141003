package com.sysanor.pcwsupplier.activity;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.fragment.StoreFragment;

/**
 * Hosts a StoreFragment created with argument 1. The back button is disabled through
 * isBackEnabled.
 */
public class CommodityManageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_order;
    }

    @Override
    protected void initView() {
        // super.initView() is not called here, unlike the other screens.
        StoreFragment storeFragment = StoreFragment.newInstance(1);
        f().a().a(R.id.f, storeFragment).a();
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }
}
