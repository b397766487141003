/*
 * Connects ButterKnife to AccountManageActivity: bind hands the target, finder and source to
 * AccountManageActivity_ViewBinding and returns it.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountManageActivity_ViewBinder implements ViewBinder<AccountManageActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountManageActivity target, Object source) {
    return new AccountManageActivity_ViewBinding<>(target, finder, source);
  }
}
