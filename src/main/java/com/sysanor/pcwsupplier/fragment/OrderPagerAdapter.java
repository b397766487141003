package com.sysanor.pcwsupplier.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.t;
import android.support.v4.app.z;

/**
 * Pages come straight from OrderFragment's titles and fragments. The page count follows titles, so
 * fragments needs at least as many entries.
 */
class OrderPagerAdapter extends z {

    final OrderFragment orderFragment;

    public OrderPagerAdapter(OrderFragment orderFragment, t fm) {
        super(fm);
        this.orderFragment = orderFragment;
    }

    @Override
    public CharSequence c(int position) {
        return orderFragment.titles.get(position);
    }

    @Override
    public int b() {
        return orderFragment.titles.size();
    }

    @Override
    public Fragment a(int position) {
        return orderFragment.fragments.get(position);
    }
}
