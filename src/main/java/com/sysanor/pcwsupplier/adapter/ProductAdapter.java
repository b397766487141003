/*
 * Lists the products of an order, collapsed to the first collapsedCount rows with a toggle row
 * underneath when there are more. getCount, getItemViewType and getViewTypeCount all consult
 * canCollapse and the expanded flag, so the toggle is always the last position, and the base
 * getView sends it to getFooterView. Tapping the toggle flips expanded and notifies, which changes
 * the count. convert fills a row with the price line, styled by spans, and with the product's
 * name, model, colour and image.
 */
package com.sysanor.pcwsupplier.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.CommonAdapter;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.bean.Product;

import java.util.List;

public class ProductAdapter extends CommonAdapter {
    /**
     * Example: with 5 products and this value of 2, the collapsed list shows 2 product rows plus a
     * toggle that reports 3 more.
     */
    private int collapsedCount = 2;

    public ProductAdapter(List<Product> products, Context context) {
        super(context, R.layout.item_orderproduct, products);
    }

    @Override
    public View getFooterView(View convertView, ViewGroup parent) {
        LinearLayout view;
        TextView btn;
        // A new footer is a centred LinearLayout holding one TextView, and the click listener is
        // attached only at creation; a recycled footer finds its TextView as child 0.
        if (convertView == null) {
            view = new LinearLayout(context);
            convertView = view;
            view.setGravity(Gravity.CENTER);
            btn = new TextView(context);
            view.addView(btn);
            btn.setTextSize(18);
            btn.setTextColor(parent.getResources().getColorStateList(R.color.black));
            int padding = (int) AppInfo.dpToPx(10);
            btn.setPadding(padding, padding, padding, padding);
            btn.setGravity(Gravity.CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged makes the list call getCount again, which grows or
                    // shrinks the list around the toggle.
                    expanded = !expanded;
                    notifyDataSetChanged();
                }
            });
        } else {
            view = (LinearLayout) convertView;
            btn = (TextView) view.getChildAt(0);
        }

        // When collapsed, the label counts the hidden products, items.size() - collapsedCount (5 -
        // 2 = 3); the right-hand arrow points up when expanded and down otherwise.
        btn.setText(this.expanded ? "收起" : ("还有" + (items.size() - collapsedCount) + "件"));
        btn.setTextColor(this.context.getResources().getColor(R.color.font_grays));
        btn.setTextSize(16);
        btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.expanded ? R.drawable.ic_arrow_up_gray : R.drawable.ic_arrow_down_gray, 0);
        return convertView;
    }
    /**
     * Shared by the click listener, the footer label and getCount; it starts collapsed.
     */
    boolean expanded = false;

    /**
     * Only true with more products than collapsedCount; with exactly 2 there is no toggle and
     * every product shows.
     */
    public boolean canCollapse() {
        return items.size() > collapsedCount;
    }

    public Product getProduct(int position) {
        // Positions past the list, such as the toggle row when expanded, yield null.
        return position >= items.size() ? null : (Product) items.get(position);
    }

    protected void convert(ViewHolder holder, Product item) {
        // Example: price 12.5, unit "pc" and count 3 give "12.5/pcx3"; end is the length of the
        // price text (4), so "12.5" gets 16dp dark text and "/pcx3" gets 13dp grey text.
        String priceString = String.format("%s/%sx%s", item.getPrice(), item.getUnit(), item.getCount());
        TextView price = (TextView) holder.getView(R.id.price);

        String priceStr = item.getPrice() + "";

        Spannable spannable = new SpannableString(priceString);
        int end = priceStr.length();
        spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.font_black)), 0, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannable.setSpan(new AbsoluteSizeSpan(13, true), end,priceString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.font_gray)), end, priceString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        price.setText(spannable);

        holder.setText2(R.id.name, item.getName())
                .setText2(R.id.model, item.getModel().getName())
                .setText2(R.id.color, ("颜色/规格：" + item.getColor().getColor()))
                .setImageUrl(R.id.img, item.getImagePath());
    }

    @Override
    protected void convert(ViewHolder holder, Object item) {
        // The base class is used as a raw type, so its abstract convert takes Object; this casts
        // and hands the item to the Product version.
        convert(holder, (Product) item);
    }

    /**
     * Example with 5 products: 3 rows collapsed (2 products and the toggle), 6 rows expanded; with
     * 2 products the count is simply 2.
     */
    public int getCount(){
        if(canCollapse()) {
            if(this.expanded) {
                return items.size() + 1;
            } else {
                return collapsedCount + 1;
            }
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row of a collapsible list is type 1, and the base getView routes type 1
        // rows to getFooterView.
        return canCollapse() && position==(getCount()-1) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Reports 2 types only when a toggle row can exist, so the types returned by
        // getItemViewType always stay below this count.
        return this.canCollapse() ? 2 : 1;
    }
}
