/*
 * Single-choice Brand list for ClassificationSelectActivity: selectedPosition holds the chosen row
 * index, and each bind shows the pressed checkbox icon on the row whose holder position equals it
 * and the normal icon on every other row. setSelectedPosition only stores the index, so icons
 * change only when rows are bound again.
 */
package com.sysanor.pcwsupplier.activity;

import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.BaseItemAdapter;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;
import com.sysanor.pcwsupplier.bean.Brand;

import java.util.List;

class BrandSelectAdapter extends BaseItemAdapter<Brand> {
    final ClassificationSelectActivity activity;
    /**
     * Starts at -1, before any choice is made.
     */
    private int selectedPosition = -1;

    public BrandSelectAdapter(ClassificationSelectActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(EmptyViewHolder helper, Brand item) {

        helper.setImageResource(R.id.cb, R.drawable.ic_checkbox_nor);//把checkBox都设置为未选择的状态。
        // Example: after setSelectedPosition(2), only the row bound at holder position 2 gets the
        // pressed icon.
        if (getSelectedPosition() == helper.getHolderPosition()) {
            helper.setImageResource(R.id.cb, R.drawable.ic_checkbox_press);//把当前选择位置的item的checkBox设置为选择状态。
        } else {
            helper.setImageResource(R.id.cb, R.drawable.ic_checkbox_nor);//把其余item的checkBox设置为未选择的状态。
        }

        helper.setText(R.id.title,item.getName());
        // The activity's textStyler styles each title view as it is bound.
        activity.textStyler.style((TextView) helper.getView(R.id.title));
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
