/*
 * Hosts an InComeManageFragment for the income and expense list. initViews hides both title-bar
 * buttons and adds the fragment into the R.id.f container, so the fragment supplies the page
 * content.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.fragment.InComeManageFragment;

public class IncomeDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().add(R.id.f, new InComeManageFragment()).commit();
    }
}
