/*
 * Order management screen with three pager tabs: waiting to ship, shipped and completed. Titles
 * and fragments are built in matching order, pairing "待发货" with the fragment for state 2, "已发货"
 * with state 3 and "已完成" with state 4, the same state codes that OrderDetailActivity uses.
 */
package com.sysanor.pcwsupplier.activity;

import android.support.v4.app.Fragment;

import com.sysanor.pcwsupplier.base.BaseViewPagerActivity;
import com.sysanor.pcwsupplier.fragment.OrderManageFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderManageActivity extends BaseViewPagerActivity {

    @Override
    public List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("待发货");
        titles.add("已发货");
        titles.add("已完成");
        return titles;
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(OrderManageFragment.newInstance(2, 0));
        fragments.add(OrderManageFragment.newInstance(3, 0));
        fragments.add(OrderManageFragment.newInstance(4, 0));
        return fragments;
    }
}
