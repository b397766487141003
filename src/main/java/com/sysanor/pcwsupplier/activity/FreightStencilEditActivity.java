/*
 * Creates or edits a freight template in one form. initViews parses the "freight" intent extra: a
 * null result leaves the five fields empty for a new template, while a parsed one fills them and
 * changes the title to editing. The save text in the title bar checks the form, then calls
 * createFreight or updateFreight. Both show a loading dialog and send the form through PcwApi, and
 * on success they return RESULT_OK and finish. Each request's callback gives getLifecycleKey() as
 * its tag.
 */
package com.sysanor.pcwsupplier.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Freight;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class FreightStencilEditActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_freight_stencil;
    }

    @BindView(R.id.shipping_name)
    EditText shippingName;
    @BindView(R.id.basic_fee)
    EditText basicFee;
    @BindView(R.id.basic_value)
    EditText basicValue;
    @BindView(R.id.step_fee)
    EditText stepFee;
    @BindView(R.id.step_value)
    EditText stepValue;

    @Override
    protected void initViews() {
        super.initViews();
        // The result is kept final so the click listener below can hand this same object to
        // updateFreight. Its shipping id is what makes a save an update rather than a create.
        final Freight freight = JSON.parseObject(getIntent().getStringExtra("freight"), Freight.class);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("保存");
        if (freight == null) {
            setTitle("新建运费模版");
        } else {
            setTitle("编辑运费模版");
            shippingName.setText(freight.getShippingName());
            // Appending "" turns each numeric getter into the text the EditText needs.
            basicFee.setText(freight.getBasicFee() + "");
            basicValue.setText(freight.getBasicValue() + "");
            stepFee.setText(freight.getStepFee() + "");
            stepValue.setText(freight.getStepValue() + "");
        }
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field must be filled, and both fees must be numbers for Double.parseDouble
                // later.
                if (!TextUtils.isEmpty(shippingName.getText().toString()) &&
                        !TextUtils.isEmpty(basicFee.getText().toString()) &&
                        !TextUtils.isEmpty(basicValue.getText().toString()) &&
                        !TextUtils.isEmpty(stepFee.getText().toString()) &&
                        !TextUtils.isEmpty(stepValue.getText().toString())) {
                    // Only the two fees are parsed. basicValue and stepValue are sent as raw
                    // strings and are checked only for being non-empty.
                    try {
                        Double.parseDouble(basicFee.getText().toString());
                        Double.parseDouble(stepFee.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.show("请输入正确的运费");
                        // Returning here stops the save before the API call, where the same
                        // Double.parseDouble on text like "12.a" would throw.
                        return;
                    }
                    if (freight == null) {
                        createFreight();
                    } else {
                        updateFreight(freight);
                    }
                } else {
                    ToastUtil.show("信息填写不完整");
                }
            }
        });
    }

    /**
     * Sends the form together with the original template's shipping id. The fees are parsed again
     * from the fields, which relies on onClick having parsed the same text just before.
     */
    private void updateFreight(Freight freight) {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.updateShipping(shippingName.getText().toString(), freight.getShippingId(),
                Double.parseDouble(basicFee.getText().toString()),
                basicValue.getText().toString(),
                Double.parseDouble(stepFee.getText().toString()),
                stepValue.getText().toString(), new ApiCallback<Freight>() {
                    @Override
                    public void onError(ApiError e) {
                        // On error the dialog closes but the screen stays open with the form
                        // intact, so the user can correct it and save again.
                        dialog.dismiss();
                        ToastUtil.show(e);
                    }

                    @Override
                    public void onSuccess(Freight freight) {
                        dialog.dismiss();
                        // RESULT_OK is set before finish so the launching screen's
                        // onActivityResult sees the save as successful.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public Object getTag() {
                        return getLifecycleKey();
                    }
                });
    }

    /**
     * Follows the same flow as updateFreight, but addShipping gets no shipping id. Success
     * likewise sets RESULT_OK and finishes.
     */
    final void createFreight() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.addShipping(shippingName.getText().toString(),
                Double.parseDouble(basicFee.getText().toString()),
                basicValue.getText().toString(),
                Double.parseDouble(stepFee.getText().toString()),
                stepValue.getText().toString(), new ApiCallback<Freight>() {
                    @Override
                    public void onError(ApiError e) {
                        dialog.dismiss();
                        ToastUtil.show(e);
                    }

                    @Override
                    public void onSuccess(Freight freight) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public Object getTag() {
                        return getLifecycleKey();
                    }
                });
    }
}
