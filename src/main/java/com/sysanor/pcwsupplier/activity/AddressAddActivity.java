/*
 * A form that creates a new address, or edits one passed as the serializable "data" extra.
 * initViews copies the original's id and region into newAddress and prefills the text fields. The
 * region picker later overwrites the region fields when a district is chosen. On OK the typed text
 * is copied into newAddress, and then the activity does one of three things. It finishes with no
 * request when nothing changed, calls updateAddress when editing, or calls addAddress when adding.
 * Each success sets RESULT_OK and finishes, so the caller reloads its list.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Address;
import com.sysanor.pcwsupplier.bean.Area;
import com.sysanor.pcwsupplier.dialog.AddressPickerDialog;
import com.sysanor.pcwsupplier.dialog.AddressSelectedListener;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ClearEditText;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class AddressAddActivity extends BaseActivity {
    @BindView(R.id.receiver)
    protected ClearEditText editReceiver;

    @BindView(R.id.mobile)
    protected ClearEditText editMobile;

    @BindView(R.id.address)
    protected ClearEditText editAddress;

    @BindView(R.id.select_city)
    protected TextView select_city;

    @BindView(R.id.select_cityregion)
    protected LinearLayout select_cityregion;



    /**
     * Null means add mode, and non-null means edit mode. It is only read, so it stays the baseline
     * against which changes are detected.
     */
    private Address originalAddress;

    /**
     * Filled in three places: initViews, the picker callback and onClick. In edit mode it carries
     * the original id, so the update targets the same record.
     */
    Address newAddress;
    /**
     * Created on the first tap and then reused, so later taps reopen the same picker.
     */
    private AddressPickerDialog pickerDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void initViews() {
        super.initViews();
        rightTextView.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        originalAddress = (Address) getIntent().getSerializableExtra("data");
        newAddress = new Address();
        if (originalAddress != null) {
            titleView.setText("编辑地址");
            newAddress.setId(originalAddress.getId());
            editReceiver.setText(originalAddress.getName());
            editMobile.setText(originalAddress.getMobile());
            editAddress.setText(originalAddress.getAddress());

            newAddress.setCity(originalAddress.getCity());
            newAddress.setProvince(originalAddress.getProvince());
            newAddress.setArea(originalAddress.getArea());
            newAddress.setAreaId(originalAddress.getAreaId());
            // An area id of 0 means no region was picked, so the region label is left unfilled and
            // the user must choose one.
            if (originalAddress.getAreaId() != 0) {
                select_city.setText(originalAddress.getProvince() + originalAddress.getCity() + originalAddress.getArea());
            }
        }
    }
    @OnClick(R.id.ok)
    public void onClick(View v) {
        // Shown before branching; the unchanged path and both callbacks of each request dismiss
        // it. Fields are sent as typed, so any rejection arrives through onError as a toast.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The text fields are read only at submit time, where they are merged with whatever region
        // the picker last set.
        newAddress.setName(editReceiver.getText2());
        newAddress.setMobile(editMobile.getText2());
        newAddress.setAddress(editAddress.getText2());

        if (originalAddress != null) {
            // Nothing changed: close without a request
            if (newAddress.equalsOfMy(originalAddress)) {
                loadingDialog.dismiss();
                // RESULT_OK is returned even when nothing changed, so the list that opened this
                // screen reloads anyway.
                setResult(RESULT_OK);
                finish();
                return;
            }else {
                ApiClient.updateAddress(newAddress, new ApiCallback<Address>() {
                    @Override
                    public Object getTag() {
                        return getLifecycleKey();
                    }

                    @Override
                    public void onError(ApiError error) {
                        loadingDialog.dismiss();
                        ToastUtil.show(error);
                    }

                    @Override
                    public void onSuccess(Address response) {
                        loadingDialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }else {
            // Add path: newAddress has no id set, and all its region fields come from the picker.
            ApiClient.addAddress(newAddress, new ApiCallback<Address>() {
                @Override
                public Object getTag() {
                    return getLifecycleKey();
                }

                @Override
                public void onError(ApiError error) {
                    loadingDialog.dismiss();
                    ToastUtil.show(error);
                }

                @Override
                public void onSuccess(Address response) {
                    loadingDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.area_layout1)
    public void onClicks(View view) {
        if (pickerDialog == null) {
            pickerDialog = new AddressPickerDialog(this, new AddressSelectedListener() {
                @Override
                public void onAddressSelected(Area province, Area city, Area district) {
                    // The "" prefix makes this string concatenation of the three Area objects, so
                    // the label depends on Area's toString.
                    select_city.setText("" + province + city + district);
                    // Only the district's id is stored; province and city are kept by name only.
                    newAddress.setAreaId(district.getId());
                    newAddress.setProvince(province.getName());
                    newAddress.setCity(city.getName());
                    newAddress.setArea(district.getName());
                }
            });
        }
        pickerDialog.show();
    }
}
