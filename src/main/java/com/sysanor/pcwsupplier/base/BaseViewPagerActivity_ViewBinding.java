/*
 * Looks up BaseViewPagerActivity's tab strip, view pager and top RelativeLayout in the source and
 * stores them in its fields; unbind clears the same fields.
 */
package com.sysanor.pcwsupplier.base;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.astuetz.PagerSlidingTabStrip;
import com.sysanor.pcwsupplier.R;

/**
 * Assigns BaseViewPagerActivity's tab strip, pager and top layout. Each id must exist in the
 * layout or binding throws.
 */
public class BaseViewPagerActivity_ViewBinding<T extends BaseViewPagerActivity> implements Unbinder {
  protected T target;

  public BaseViewPagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the field in the error thrown when a view is missing or of
    // another type.
    target.mTabStrip = finder.findRequiredViewAsType(source, R.id.tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.relayout = finder.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabStrip = null;
    target.mViewPager = null;
    target.relayout = null;

    this.target = null;
  }
}
