/*
 * Feeds OrderFragment's tabTitles and fragments lists to a ViewPager, reading them afresh on every
 * call. The page count follows tabTitles, so fragments must be at least as long or getItem throws.
 */
package com.sysanor.pcwsupplier.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class OrderPagerAdapter extends FragmentPagerAdapter {

    final OrderFragment orderFragment;

    public OrderPagerAdapter(OrderFragment orderFragment, FragmentManager fm) {
        super(fm);
        this.orderFragment = orderFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return orderFragment.tabTitles.get(position);
    }

    @Override
    public int getCount() {
        return orderFragment.tabTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return orderFragment.fragments.get(position);
    }
}
