/*
 * Butter Knife view binder for ClassificationSelectActivity: bind passes the target, finder and
 * source to a new ClassificationSelectActivityBinding and returns it as the Unbinder.
 */
package com.sysanor.pcwsupplier.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassificationSelectActivity_ViewBinder implements ViewBinder<ClassificationSelectActivity> {
    @Override
    public Unbinder bind(Finder finder, ClassificationSelectActivity target, Object source) {
        return new ClassificationSelectActivityBinding<>(target, finder, source);
    }
}
