/*
 * Binds the order fragment's tab strip, pager, layout and title into its fields on construction,
 * failing if any id is missing, and nulls them again on unbind.
 */
package com.sysanor.pcwsupplier.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysanor.pcwsupplier.R;
import com.astuetz.PagerSlidingTabStrip;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  public OrderFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabStrip = finder.findRequiredViewAsType(source, R.id.tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.relayout = finder.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.fragmentTitile = finder.findRequiredViewAsType(source, R.id.fragment_title, "field 'fragmentTitile'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabStrip = null;
    target.mViewPager = null;
    target.relayout = null;
    target.fragmentTitile = null;

    this.target = null;
  }
}
