package com.sysanor.pcwsupplier.activity;

import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.BaseItemAdapter;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;
import com.sysanor.pcwsupplier.bean.Freight;

import java.util.List;

/**
 * Single-select list of freight templates, the same as BrandSelectAdapter is for brands. A
 * selectedPosition of -1 means nothing is selected.
 */
class FreightSelectAdapter extends BaseItemAdapter<Freight> {
    final FreightSelectActivity activity;
    private int selectedPosition = -1;

    /**
     * The activity supplies textStyler, which is applied to each title as rows are bound.
     */
    public FreightSelectAdapter(FreightSelectActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(EmptyViewHolder helper, Freight item) {
        // Recycled rows keep the previous icon, so both branches set it.
        if (getSelectedPosition() == helper.getHolderPosition()) {
            helper.setImageResource(R.id.cb, R.drawable.ic_checkbox_press);
        } else {
            helper.setImageResource(R.id.cb, R.drawable.ic_checkbox_nor);
        }
        helper.setText(R.id.title, item.getShippingName());
        activity.textStyler.style((TextView) helper.getView(R.id.title));
    }

    /**
     * This only stores the position. The caller must refresh the rows for the icons to change.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Returns -1 when nothing is selected, so check it before using it as an index into the data.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
