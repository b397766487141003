/*
 * Adapter for the freight template list: for each Freight it writes the shipping name and a
 * one-line fee summary into the row.
 */
package com.sysanor.pcwsupplier.activity;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.BaseItemAdapter;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;
import com.sysanor.pcwsupplier.bean.Freight;
import com.sysanor.pcwsupplier.util.MoneyFormatter;

import java.util.List;

/**
 * 运费模板列表: each row shows a template's name and its fees.
 */
class FreightListAdapter extends BaseItemAdapter<Freight> {
    /**
     * The list is raw-typed; its elements must be Freight, since convert receives them as such.
     */
    public FreightListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(EmptyViewHolder helper, Freight item) {
        // basicValue and stepValue go into the summary as they are, while both fees pass through
        // MoneyFormatter.format with a null second argument.
        helper.setText(R.id.shipping_name, item.getShippingName());
        // e.g. "起步 100片 ¥50.00，每增加 50片 加 ¥20.00"
        helper.setText(R.id.shipping_fee, "起步 " + item.getBasicValue() + " "
                + MoneyFormatter.format(item.getBasicFee(), null) + "，每增加 " + item.getStepValue()
                + " 加 " + MoneyFormatter.format(item.getStepFee(), null));
    }
}
