/*
 * Binds one product per list row for RateSettingActivity. On each bind it reads the activity's
 * customerType to decide whether to show the shop icon and hide the discount and promotion views.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.CommonAdapter;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.bean.Product;

public class RateSettingAdapter extends CommonAdapter<Product> {
    /**
     * Held so that convert sees the current customerType; a change there shows up when rows are
     * next bound.
     */
    final RateSettingActivity activity;

    public RateSettingAdapter(RateSettingActivity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder helper, final Product item) {
        helper.setVisible(R.id.img_shop, false); //默认商店标志不显示
        ((TextView) helper.getView(R.id.desc)).setLines(2);
        helper.setVisible(R.id.model, false); //默认型号隐藏
        helper.setText2(R.id.public_price, MoneyFormatter.format(item.getOutPrice(), null));
        // Only customer types 1 and 2 turn the shop icon back on after the default hide above, and
        // only they hide the discount views.
        if (activity.customerType == 1 || activity.customerType == 2) {
            helper.setVisible(R.id.img_shop, true);//显示商店标志
            helper.setVisible(R.id.discount_nor, false);//隐藏折扣、促销
            helper.setVisible(R.id.discount_press, false);
        }
        helper.setText2(R.id.desc, item.getName() + " " + item.getModel().getName());
        ImageLoader.getInstance().displayImage(item.getImagePath(), (ImageView) helper.getView(R.id.product_img));
    }
}
