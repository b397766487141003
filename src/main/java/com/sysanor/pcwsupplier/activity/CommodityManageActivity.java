package com.sysanor.pcwsupplier.activity;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.fragment.StoreFragment;

/**
 * Hosts a StoreFragment created with argument 1. The activity's own title bar is left out through
 * hasTitleBar: the fragment draws its own title and back button in that mode.
 */
public class CommodityManageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_order;
    }

    @Override
    protected void initViews() {
        // super.initViews() is not called here, unlike the other screens.
        getSupportFragmentManager().beginTransaction().add(R.id.f, StoreFragment.newInstance(1)).commit();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
