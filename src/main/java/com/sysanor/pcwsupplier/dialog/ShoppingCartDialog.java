/*
 * Edits one cart Product: its count, and in modes 1 and 2 its price. It then saves or removes the
 * product through CartManager and reports the outcome to a ShoppingCartCallback. The constructor
 * sets mode-dependent labels and the initial price. show fills in the name, model, color and count
 * from the product, and the buttons step, confirm or delete. The text watcher, the step buttons
 * and showCount each keep the count between 1 and Integer.MAX_VALUE - 10.
 */
package com.sysanor.pcwsupplier.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.util.CartManager;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.dialog.base.BaseDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class ShoppingCartDialog extends BaseDialog {

    @BindView(R.id.root)
    View activityRootView;

    @BindView(R.id.title)
    TextView tvProductDesc;

    @BindView(R.id.number)
    EditText etCount;

    @BindView(R.id.desc)
    TextView tvDesc;

    @BindView(R.id.discount_layout)
    LinearLayout discountLayout;
    @BindView(R.id.num_layout)
    LinearLayout numLayout;

    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.txt_quote)
    TextView txtQuote;

    @BindView(R.id.money)
    EditText edMoney;

    private Context context;
    /**
     * 1 shows the count row with a custom price, 2 hides the count row for a quote, and any other
     * value leaves the layout's defaults.
     */
    private int mode;
    private Product product;


    private ShoppingCartCallback listener;

    public ShoppingCartDialog setListener(ShoppingCartCallback listener) {
        this.listener = listener;
        return this;
    }

    public ShoppingCartDialog(Context context, Product product, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        bindLayoutListener();
        // Keeps the typed count in range 1 to Integer.MAX_VALUE - 10. An empty field is left as
        // is; non-numeric text parses to 0 and is reset to "1", too many digits to the maximum.
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    int count = 0;
                    try {
                        count = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        // Digits past int's range are clamped to the maximum below
                        if (TextUtils.isDigitsOnly(s))
                            count = Integer.MAX_VALUE;
                    }
                    if (count < 1) {
                        count = 1;
                        // Writing "1" re-enters afterTextChanged, which parses it and makes no
                        // further change.
                        etCount.setText(count + "");
                    }
                    //超过最大require过滤
                    if (count > Integer.MAX_VALUE - 10) {
                        // Integer.MAX_VALUE - 10 is 2147483637. That value stays, and anything
                        // from 2147483638 upward is rewritten to it; the rewrite then passes the
                        // watcher unchanged.
                        etCount.setText((Integer.MAX_VALUE - 10) + "");
                    }
                }
            }
        });
        this.product = product;
        if (mode == 1) {//自定义属性
            numLayout.setVisibility(View.VISIBLE);//可填写数量
            txtNum.setVisibility(View.VISIBLE);//显示可填写数量
            txtQuote.setText("自定义价格");
            edMoney.setHint("输入自定义价格");
            discountLayout.setVisibility(View.VISIBLE);//显示折扣
            // "-1" marks a quote that has not been set, in which case the out price is shown
            // instead.
            if (!product.getQuoteMoney().equals("-1")) {//如果不为默认值就显示
                edMoney.setText(product.getQuoteMoney());
            } else {
                edMoney.setText(product.getOutPrice()+"");
            }
        } else if (mode == 2) {//报价
            // Quote mode hides the count inputs, so confirm saves whatever count show put in the
            // field.
            numLayout.setVisibility(View.GONE);
            txtNum.setVisibility(View.GONE);
            txtQuote.setText("报价价格");
            edMoney.setHint("输入报价");
            discountLayout.setVisibility(View.VISIBLE);
            if (!product.getQuoteMoney().equals("-1")) {//如果不为默认值就显示
                edMoney.setText(product.getQuoteMoney());
            } else {
                edMoney.setText(product.getOutPrice()+"");
            }
        }
    }

    private void bindLayoutListener() {
        // Runs on every layout pass of the root view, moving the caret to the end of the count
        // field each time.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                etCount.setSelection(etCount.length());
            }
        });
    }

    private void showCount(int count) {
        // Clamps to the range 1 to Integer.MAX_VALUE - 10; for example, a stored count of 0 shows
        // as 1. setText also runs the watcher, which accepts the clamped value.
        count = count > (Integer.MAX_VALUE - 10) ? (Integer.MAX_VALUE - 10) : count;
        count = count < 1 ? 1 : count;
        etCount.setText(count + "");
        etCount.setSelection(etCount.length());

    }

    private void fillViews() {
        tvProductDesc.setText(product.getName());
        tvDesc.setText(product.getModel().getName() + "; " + product.getColor().getColor());
        showCount(product.getCount());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_product_number_picker;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard tied to the count field before the dialog closes.
        AppInfo.hideSoftInput(etCount);
        super.dismiss();
    }

    @OnClick({R.id.btn_delete, R.id.btn_confirm})
    void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                // Removes the product from the cart first, then notifies the listener with the
                // same product.
                CartManager.getInstance().removeProduct(product);
                // listener must be set before either button is pressed.
                listener.onRemoveProduct(product);
                dismiss();
                break;
            case R.id.btn_confirm:
                int count = 0;
                try {
                    count = Integer.parseInt(etCount.getText().toString());
                } catch (Exception e) {

                }
                // An empty or unparsable count leaves 0, which is saved as 1.
                count = count == 0 ? 1 : count;
                product.setCount(count);
                // An empty price leaves the stored price unchanged. Text that is not a number, or a
                // price below 0.01, stops the update and keeps the dialog open with count already
                // set.
                if (!TextUtils.isEmpty(edMoney.getText())) {
                    double price;
                    try {
                        price = Double.parseDouble(edMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.show("请输入正确的价格");
                        return;
                    }
                    if(price<0.01){
                        ToastUtil.show("输入价格至少0.01");
                        return;
                    }
                    // Stores the parsed number as the out price and the raw text as quote money;
                    // for example, "12.50" gives 12.5 and "12.50".
                    product.setOutPrice(price);
                    product.setQuoteMoney(edMoney.getText().toString());
                }
                // Saves the product whether or not a price was entered, then notifies the listener
                // and closes.
                CartManager.getInstance().updateProduct(product);
                listener.onUpdateProduct(product);
                dismiss();
                break;
        }
    }

    @OnClick({R.id.add, R.id.sub})
    void onClick(View view) {
        // Unparsable text leaves 0, so sub gives -1 and add gives 1; both end as 1 after the clamp
        // below.
        int count = 0;
        try {
            count = Integer.parseInt(etCount.getText().toString());
        } catch (Exception e) {

        }
        switch (view.getId()) {
            case R.id.sub:
                count--;
                break;
            case R.id.add:
                count++;
                break;
        }
        count = count < 1 ? 1 : count;

        //超过最大require过滤
        count = count > (Integer.MAX_VALUE - 10) ? (Integer.MAX_VALUE - 10) : count;

        etCount.setText(count + "");
        etCount.setSelection(etCount.getText().length());
    }

    @Override
    public void show() {
        // Fills the views on each show, so changes made to the product since construction appear.
        fillViews();
        super.show();
    }
}
