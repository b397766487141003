package com.sysanor.pcwsupplier.adapter.base;

import android.view.View;
import android.view.ViewGroup;

public abstract interface ViewFactory
{
    /**
     * Supplies the footer row. convertView is the recycled footer, or null the first time.
     */
    public abstract View getFooterView(View convertView, ViewGroup parent);
}
