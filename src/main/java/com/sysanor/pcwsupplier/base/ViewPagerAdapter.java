package com.sysanor.pcwsupplier.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.t;
import android.support.v4.app.z;

/**
 * Lists are read from the activity on each call, so they must be set before the adapter is used.
 */
class ViewPagerAdapter extends z {

    final BaseViewPagerActivity activity;

    public ViewPagerAdapter(BaseViewPagerActivity activity, t fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment a(int i) {
        return activity.fragments.get(i);
    }

    @Override
    public int b() {
        // The count comes from titles, so fragments must hold at least as many entries or a() will
        // throw.
        return activity.titles.size();
    }

    @Override
    public CharSequence c(int position) {
        return activity.titles.get(position);
    }


}
