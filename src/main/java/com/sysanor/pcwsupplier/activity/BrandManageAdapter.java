/*
 * Binds each Brand to a management row: its name goes into brand_name, and the brand_name, edit
 * and delete views are each registered through the holder's addOnClickListener, so one row offers
 * three separate click targets.
 */
package com.sysanor.pcwsupplier.activity;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.BaseItemAdapter;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;
import com.sysanor.pcwsupplier.bean.Brand;

import java.util.List;

/**
 * 分类管理列表
 */

class BrandManageAdapter extends BaseItemAdapter<Brand> {
    public BrandManageAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(EmptyViewHolder helper, Brand item) {

        helper.setText(R.id.brand_name, item.getName());
        helper.addOnClickListener(R.id.brand_name);
        helper.addOnClickListener(R.id.edit);
        helper.addOnClickListener(R.id.delete);

    }


}
