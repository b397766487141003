/*
 * Binds AddFriendsDetailActivity's views by constructing its ViewBinding with the target, finder
 * and source, and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddFriendsDetailActivity_ViewBinder implements ViewBinder<AddFriendsDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, AddFriendsDetailActivity target, Object source) {
    return new AddFriendsDetailActivity_ViewBinding<>(target, finder, source);
  }
}
