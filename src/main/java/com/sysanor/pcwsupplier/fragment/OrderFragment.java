/*
 * Hosts the order screen as four swipeable tabs, each an OrderManageFragment for one order state,
 * with a tab strip above them. newInstance stores a customer id, and onCreate reads it back.
 * initView then hides the title bar for a nonzero id or shows it with a title for zero, builds the
 * parallel title and page lists, and wires the pager to the strip. Every page gets the same
 * customer id. While the screen is resumed, an order_number broadcast turns the pager to the
 * second tab.
 */
package com.sysanor.pcwsupplier.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseFragment;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OrderFragment
 * @Description: 订单管理
 */
public class OrderFragment extends BaseFragment {


    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    @BindView(R.id.tab_strip)
    protected PagerSlidingTabStrip mTabStrip;

    /**
     * Kept in step with tabTitles: index i holds the page for state i + 1. Both are assigned in
     * initView before the adapter, which is handed this fragment, is created.
     */
    List<Fragment> fragments;

    List<String> tabTitles;

    @BindView(R.id.fragment_title)
    TextView fragmentTitile;

    @BindView(R.id.relayout)
    RelativeLayout relayout;
    private int customerId = 0;

    public static OrderFragment newInstance(int customerId) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        // onCreate reads this key back without a null check, so any other way of creating the
        // fragment must also set arguments.
        bundle.putInt("customer_id",customerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_view_pager;
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // States 1 to 4 line up, in order, with the four titles from getTabTitles.
        fragments.add(OrderManageFragment.newInstance(1, customerId));
        fragments.add(OrderManageFragment.newInstance(2, customerId));
        fragments.add(OrderManageFragment.newInstance(3, customerId));
        fragments.add(OrderManageFragment.newInstance(4, customerId));
        return fragments;
    }

    public List<String> getTabTitles() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("已发货");
        tabTitles.add("已完成");
        return tabTitles;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerId=getArguments().getInt("customer_id");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // A nonzero id hides the title bar; zero shows it with the order-management title.
        if(customerId !=0){
            relayout.setVisibility(View.GONE);
        }else{
            fragmentTitile.setText("订单管理");
            relayout.setVisibility(View.VISIBLE);
        }
        tabTitles = getTabTitles();
        fragments = getFragments();
        mViewPager.setAdapter(new OrderPagerAdapter(this, getChildFragmentManager()));
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(18);
        mTabStrip.setTextColorResource(R.color.color_black_orange);
        // Opens on index 1, the second tab, whose page lists state 2.
        mViewPager.setCurrentItem(1);
    }
    /**
     * 收到 order_number 广播后切换到待发货页
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mViewPager.setCurrentItem(1);
        }
    };
    @Override
    public void onResume() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("order_number");
        // Registered here and removed in onPause, so the broadcast only switches tabs while this
        // screen is resumed.
        getActivity().registerReceiver(receiver,intentFilter);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(receiver);
    }
}
