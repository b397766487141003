/*
 * Lets the user change the discount of one item and sends it to the server. initViews reads the
 * "discount" and "id" extras, fills the edit field with the old value and turns the title bar's
 * right text into a "完成" button. That button's click handler checks the text, converts it from a
 * percentage to a fraction and calls ApiClient.updateDiscount. On success it sets RESULT_OK and
 * finishes.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.view.ToastUtil;

/**
 * 设置折扣页面
 */
public class DiscountActivity extends BaseActivity {

    @BindView(R.id.ed_discount)
    EditText edDiscount;
    /**
     * Holds the raw "discount" extra; if it is absent this is null, and setText(null) leaves the
     * field empty.
     */
    private String discount;
    int itemId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount;
    }
    @Override
    protected void initViews() {
        super.initViews();
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("完成");
        Intent intent = getIntent();
        discount = intent.getStringExtra("discount");
        // A missing "id" extra leaves itemId at -1, and then the finish button does nothing.
        itemId = intent.getIntExtra("id", -1);
        edDiscount.setText(discount);
        edDiscount.requestFocus();
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a customer id (-1) the finish button does nothing: no check, no request
                // and no message.
                if (itemId == -1){
                    return;
                }
                // The 0 is only there so the variable is assigned on every path; each path that
                // reaches the request overwrites it with the parsed value.
                float percent = 0;
                // The empty check runs before parsing so that empty input gets its own message
                // instead of the generic invalid-number one.
                if(TextUtils.isEmpty(edDiscount.getText().toString())){
                    ToastUtil.show("折扣不能空");
                    return;
                }else {
                    try {
                       // Any text Float.parseFloat rejects, e.g. "abc" or "8,5", falls into the
                       // catch, shows a message and stops without a request.
                       percent = Float.parseFloat(edDiscount.getText().toString());
                    }catch (Exception e){
                        ToastUtil.show("请输入有效的折扣");
                        return;
                    }
                }
                // Only negative values are stopped here; 0 passes and is sent.
                if (percent < 0) {
                    ToastUtil.show("折扣不能小于0");
                    return;
                }

                // The field holds a percentage and the server receives a fraction: typing 85 sends
                // 0.85f. The callback is tagged with BaseActivity's getLifecycleKey().
                ApiClient.updateDiscount(itemId, percent / 100, new ApiCallback<String>() {
                    @Override
                    public Object getTag() {
                        return getLifecycleKey();
                    }

                    @Override
                    public void onError(ApiError e) {
                        ToastUtil.show(e);
                    }

                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.show("修改成功");
                        // RESULT_OK tells an activity that started this one for a result that the
                        // discount was saved.
                        setResult(RESULT_OK);
                        finish();
                    }
                });

            }
        });
    }
}
