/*
 * Purchase-order management screen with five tabs: pending payment, pending shipment, pending
 * receipt, completed and refund. getTitles and getFragments return lists in the same order.
 */
package com.sysanor.pcwsupplier.activity;

import android.support.v4.app.Fragment;

import com.sysanor.pcwsupplier.base.BaseViewPagerActivity;
import com.sysanor.pcwsupplier.fragment.PurchaseManageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购订单管理页面
 */
public class PurchaseManageActivity extends BaseViewPagerActivity {
    @Override
    public List<String> getTitles() {
        List<String> list = new ArrayList<>();
        list.add("待付款");
        list.add("待发货");
        list.add("待收货");
        list.add("已完成");
        list.add("退款");
        return list;
    }

    @Override
    public List<Fragment> getFragments() {
        // The title at index i goes with PurchaseManageFragment.newInstance(i + 1); for example,
        // "待发货" at index 1 goes with newInstance(2).
        List<Fragment> list = new ArrayList<>();
        list.add(PurchaseManageFragment.newInstance(1));
        list.add(PurchaseManageFragment.newInstance(2));
        list.add(PurchaseManageFragment.newInstance(3));
        list.add(PurchaseManageFragment.newInstance(4));
        list.add(PurchaseManageFragment.newInstance(5));
        return list;
    }
}
