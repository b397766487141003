/*
 * Fills one promotion row of a list: the title and content texts, up to four thumbnail images and
 * a delete control. Rows are reused, so convert resets every thumbnail before showing the ones the
 * current Promotion has.
 */
package com.sysanor.pcwsupplier.activity;

import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.BaseItemAdapter;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;
import com.sysanor.pcwsupplier.bean.Promotion;
import com.sysanor.pcwsupplier.util.TextViewStyler;

import java.util.List;

public class PromotionListAdapter extends BaseItemAdapter<Promotion> {
    /**
     * One styler instance, shared by every row this adapter binds.
     */
    private TextViewStyler textStyler=new TextViewStyler();
    public PromotionListAdapter(int layoutResId, List<Promotion> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(EmptyViewHolder helper, Promotion item) {
        // Index i of the image list maps to imgIds[i], so the first image goes to img1 and the
        // fourth to img4; with no images, all four stay hidden.
        int[] imgIds={R.id.img1,R.id.img2,R.id.img3,R.id.img4};
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.desc_name,item.getContent());
        // convert only registers the delete view with the helper; what a click on it does is
        // decided outside this method.
        helper.addOnClickListener(R.id.delete);
        textStyler.style((TextView) helper.getView(R.id.name));
        textStyler.style((TextView) helper.getView(R.id.desc_name));
        // show at most four thumbnails; a recycled row first hides the previous item's ones
        for (int imgId : imgIds) {
            helper.setVisible(imgId, false);
        }
        for (int i=0;i<item.getImgs().size()&&i<4;i++){
            // Images past the fourth are ignored. With two images only img1 and img2 are made
            // visible; img3 and img4 stay hidden.
            if (i == 0) {
                helper.setVisible(R.id.img1, true);
                helper.setImageUrl(imgIds[i], item.getImgs().get(i).getSmallpicUrl());
            } else if (i == 1) {
                helper.setVisible(R.id.img2, true);
                helper.setImageUrl(imgIds[i], item.getImgs().get(i).getSmallpicUrl());
            } else if (i == 2) {
                helper.setVisible(R.id.img3, true);
                helper.setImageUrl(imgIds[i], item.getImgs().get(i).getSmallpicUrl());
            } else if (i == 3) {
                helper.setVisible(R.id.img4, true);
                helper.setImageUrl(imgIds[i], item.getImgs().get(i).getSmallpicUrl());
            }
        }
    }
}
