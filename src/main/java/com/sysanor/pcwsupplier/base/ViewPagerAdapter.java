package com.sysanor.pcwsupplier.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Lists are read from the activity on each call, so they must be set before the adapter is used.
 */
class ViewPagerAdapter extends FragmentPagerAdapter {

    final BaseViewPagerActivity activity;

    public ViewPagerAdapter(BaseViewPagerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, so fragments must hold at least as many entries or getItem()
        // will throw.
        return activity.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.titles.get(position);
    }


}
