/*
 * Read-only product list for an order. initViews parses the "data" Intent extra as a JSON array of
 * Product and falls back to the cart's products when that parse gives null. Each item is bound
 * through an anonymous CommonAdapter whose convert method formats the price line with spans.
 * Pull-to-refresh is switched off, and no code here reloads the list.
 */
package com.sysanor.pcwsupplier.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.CommonAdapter;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.util.CartManager;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Product;

import java.util.List;

public class OrderProductListActivity extends BaseActivity {

    @BindView(R.id.listview)
    protected ListView mListView;
    @BindView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base2;
    }

    @Override
    public void initViews() {
        super.initViews();
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(false);

        List<Product> products = JSON.parseArray(getIntent().getStringExtra("data"), Product.class);
        if (products == null) {
            // When the extra yields no list, the current contents of CartManager are shown
            // instead.
            products = CartManager.getInstance().getProducts();
        }
        CommonAdapter commonAdapter = new CommonAdapter<Product>(this, R.layout.item_orderproduct, products) {

            @Override
            protected void convert(ViewHolder holder, Product product) {
                TextView price = holder.getView(R.id.price);
                String priceStr = product.getOutPrice() + "/" + product.getUnit() + "x" + product.getCount();
                Spannable sp = new SpannableString(priceStr);
                // len is the length of the price prefix. The concatenation above uses the same
                // String.valueOf form, so the span covers exactly the price. Example: price 12.5,
                // unit 件 and count 3 give "12.5/件x3"; len is 4, so "12.5" is drawn at 16dp in
                // black and "/件x3" at 13dp in gray.
                int len = String.valueOf(product.getOutPrice()).length();
                sp.setSpan(new AbsoluteSizeSpan(16, true), 0, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_black)), 0, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(13, true), len, priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_gray)), len, priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                price.setText(sp);
                holder.setImageUrl(R.id.img, product.getImagePath());
                holder.setText2(R.id.name, product.getName());
                holder.setText2(R.id.color, "颜色/规格：" + product.getColor());
                // getModel is dereferenced directly, so every listed product must carry a model.
                holder.setText2(R.id.model, "型号：" + product.getModel().getName());
            }
        };
        mListView.setAdapter(commonAdapter);
    }
}
