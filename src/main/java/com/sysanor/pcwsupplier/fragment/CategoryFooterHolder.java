/*
 * Holds the add-category header view for StoreFragment's left list, together with a reference to
 * the fragment.
 */
package com.sysanor.pcwsupplier.fragment;

import android.view.View;

class CategoryFooterHolder extends com.b.a.a.a.d {
    final StoreFragment fragment;

    CategoryFooterHolder(StoreFragment storeFragment, View view) {
        super(view);
        this.fragment = storeFragment;
    }
}
