/*
 * Activity base that shows subclass fragments in a ViewPager with a tab strip above it. initViews
 * reads getTitles and getFragments once into package fields, and ViewPagerAdapter reads those by
 * position. The two lists must match by index, and titles must not be longer than fragments. The
 * title bar's right button and the relayout view are hidden.
 */
package com.sysanor.pcwsupplier.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sysanor.pcwsupplier.R;
import com.astuetz.PagerSlidingTabStrip;

import java.util.List;

public abstract class BaseViewPagerActivity extends BaseActivity {

    @BindView(R.id.tab_strip)
    protected
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.view_pager)
    protected
    ViewPager mViewPager;

    /**
     * Filled in initViews before the adapter is created; ViewPagerAdapter reads these lists
     * directly.
     */
    List<String> titles;
    List<Fragment> fragments;

    public abstract List<String> getTitles();

    public abstract List<Fragment> getFragments();

    @BindView(R.id.relayout)
    RelativeLayout relayout;

    @Override
    public int getLayoutId() {
        return R.layout.layout_base_view_pager;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titles = getTitles();
        fragments = getFragments();
        rightButton.setVisibility(View.GONE);
        relayout.setVisibility(View.GONE);
        mViewPager.setAdapter(new ViewPagerAdapter(this, getSupportFragmentManager()));
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(18);
        mTabStrip.setTextColorResource(R.color.color_black_orange);


    }

}
