/*
 * Creates the NewFriendsActivity_ViewBinding that binds NewFriendsActivity's @BindView fields and
 * @OnClick handler, passing target, finder and source through.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewFriendsActivity_ViewBinder implements ViewBinder<NewFriendsActivity> {
  @Override public Unbinder bind(Finder finder, NewFriendsActivity target, Object source) {
    return new NewFriendsActivity_ViewBinding<>(target, finder, source);
  }
}
