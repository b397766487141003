package com.sysanor.pcwsupplier.adapter.base;

import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory
{
    /**
     * Supplies the footer row. convertView is the recycled footer, or null the first time.
     */
    View getFooterView(View convertView, ViewGroup parent);
}
