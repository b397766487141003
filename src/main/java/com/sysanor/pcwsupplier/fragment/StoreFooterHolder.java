/*
 * Holds the add-goods header view for StoreFragment's right product list, together with a
 * reference to the fragment.
 */
package com.sysanor.pcwsupplier.fragment;

import android.view.View;

class StoreFooterHolder extends com.b.a.a.a.d {
    final StoreFragment fragment;

    StoreFooterHolder(StoreFragment storeFragment, View view) {
        super(view);
        this.fragment = storeFragment;
    }
}
