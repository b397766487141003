/*
 * Hosts two lists built by CustomerManagerFragment in one content container: suppliers as type 1
 * and customers as type 2. Only signed-in users with role 0 get the radio group for switching
 * between them. Other users see a plain title and stay on the customer list, which opens first.
 * switchTab hides and refreshes any fragments that already exist, then creates the requested one
 * on first use or shows it again. The right button opens the new-friends screen with the extra
 * add=1.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.fragment.CustomerManagerFragment;

public class CustomerManagerActivity extends BaseActivity {
    @BindView(R.id.group)
    public RadioGroup group;

    @BindView(R.id.title)
    public TextView title;

    /**
     * Both fragments are created lazily by switchTab and reused after that, so each tab keeps its
     * own instance across switches.
     */
    private CustomerManagerFragment supplierFragment;
    private CustomerManagerFragment customerFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customermanager;
    }

    @Override
    protected void initViews() {
        if (MyApp.getInstance().getCurrentUser().getUserRole() == 0) {
            group.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        } else {
            group.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
        }
        switchTab(2);
    }

    private void switchTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);

        // A tab value other than 1 or 2 leaves every fragment hidden.
        switch (tab) {
            case 1: //供应商列表
                if (supplierFragment == null) {
                    supplierFragment = CustomerManagerFragment.newInstance(1);
                    transaction.add(R.id.content, supplierFragment);
                } else {
                    transaction.show(supplierFragment);
                }
                break;
            case 2: //顾客列表
                if (customerFragment == null) {
                    customerFragment = CustomerManagerFragment.newInstance(2);
                    transaction.add(R.id.content, customerFragment);
                } else {
                    transaction.show(customerFragment);
                }
                break;
        }

        // Hiding and adding or showing go into one commit, so only the requested fragment ends up
        // visible.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (supplierFragment != null) {
            // Each existing fragment is refreshed as it is hidden, so the lists reload on every
            // tab switch.
            supplierFragment.onRefresh();
            transaction.hide(supplierFragment);
        }
        if (customerFragment != null) {
            customerFragment.onRefresh();
            transaction.hide(customerFragment);
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.left_button, R.id.customer, R.id.supplier, R.id.right_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.customer:
                switchTab(2);
                break;
            case R.id.supplier:
                switchTab(1);
                break;
            case R.id.right_button:
                Intent intent = new Intent(this, NewFriendsActivity.class);
                intent.putExtra("add", 1);
                startActivity(intent);
                break;

        }

    }
}
