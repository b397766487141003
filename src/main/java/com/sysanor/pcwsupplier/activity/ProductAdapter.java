/*
 * Fills one product row by hiding both discount views and writing the colour/spec line, the name
 * with its model, the list price and a struck-through shopping price. It then starts loading the
 * product image into the row.
 */
package com.sysanor.pcwsupplier.activity;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.BaseItemAdapter;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.bean.Product;

import java.util.List;

public class ProductAdapter extends BaseItemAdapter<Product> {
    public ProductAdapter(int layoutResId, List<Product> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(EmptyViewHolder helper, final Product item) {
        // The discount views are hidden on each bind, so a recycled row cannot carry them over as
        // visible.
        helper.setVisible(R.id.discount_press, false);//隐藏折扣控件
        helper.setVisible(R.id.discount_nor, false);
        helper.setText(R.id.model, "颜色/规格:" + item.getColor().toString());
        // The description joins the product name and model name with one space, so name "A" and
        // model "B" show as "A B".
        helper.setText(R.id.desc, item.getName() + " " + item.getModel().getName())
                .setText(R.id.public_price, MoneyFormatter.format(item.getOutPrice(), null))
                .setText(R.id.shopping_price, MoneyFormatter.format(item.getPrice(), null, null));
        // Strike-through is added to the paint's other flags, anti-alias included.
        TextView pressTxt = (TextView) helper.getView(R.id.shopping_price);
        // OR-ing in a flag that is already set changes nothing, so rebinding a recycled row still
        // gives a single strike-through.
        pressTxt.getPaint().setFlags(pressTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoader.getInstance().displayImage(item.getImagePath(), (ImageView) helper.getView(R.id.product_img));
    }
}
