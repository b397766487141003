/*
 * Renders each brand as a row in the fragment's left-hand list, and highlights the row whose
 * position equals the fragment's selectedBrandIndex.
 */
package com.sysanor.pcwsupplier.fragment;

import android.content.Context;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.CommonAdapter;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.bean.Brand;

class BrandAdapter extends CommonAdapter<Brand> {
    final StoreFragment storeFragment;

    BrandAdapter(StoreFragment storeFragment, Context context, int layoutId) {
        super(context, layoutId);
        this.storeFragment = storeFragment;
    }

    @Override
    protected void convert(ViewHolder viewHolder, Brand brand) {
        viewHolder.setText2(R.id.txt_leftname, brand.getName());
        // Both branches set the text color and background, so a reused row never keeps an earlier
        // highlight. For example, with index 0 selected, row 0 gets orange text on bg_select and
        // every other row gets gray text on white.
        if (viewHolder.getPosition() == this.storeFragment.selectedBrandIndex) {
            viewHolder.setTextColorRes(R.id.txt_leftname, R.color.orange);
            viewHolder.setBackgroundRes(R.id.layout, R.drawable.bg_select);
            return;
        }
        viewHolder.setTextColorRes(R.id.txt_leftname, R.color.font_grays);
        viewHolder.setBackgroundRes(R.id.layout, R.color.white);
    }
}
