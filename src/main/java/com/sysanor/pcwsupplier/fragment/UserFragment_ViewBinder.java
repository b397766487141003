/*
 * Creates a UserFragment's view binding by passing the finder, fragment and source to
 * UserFragmentBinder, which is returned as the Unbinder.
 */
package com.sysanor.pcwsupplier.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserFragment_ViewBinder implements ViewBinder<UserFragment> {
  @Override public Unbinder bind(Finder finder, UserFragment target, Object source) {
    return new UserFragmentBinder<>(target, finder, source);
  }
}
