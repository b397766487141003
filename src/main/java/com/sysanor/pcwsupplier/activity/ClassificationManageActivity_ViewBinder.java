/*
 * Butter Knife view binder for ClassificationManageActivity: bind passes the target, finder and
 * source to a new ClassificationManageActivityBinding and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassificationManageActivity_ViewBinder implements ViewBinder<ClassificationManageActivity> {
    @Override
    public Unbinder bind(Finder finder, ClassificationManageActivity target, Object source) {
        return new ClassificationManageActivityBinding<>(target, finder, source);
    }
}
