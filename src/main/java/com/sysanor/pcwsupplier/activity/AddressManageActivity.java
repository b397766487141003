/*
 * Lists the user's addresses and lets them add, edit or delete one; in select mode it also returns
 * the address they tap. loadData fetches the list and shows or hides a warning header for
 * addresses that lack an area id. It also keeps the caller's result in step with the selected
 * address. Add and edit open AddressAddActivity for a result under request code 1001, and a
 * RESULT_OK reply triggers a reload. selectedAddress comes from the "address" extra and is read by
 * loadData and bindItem, so the result and the "selected" labels follow it across reloads.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import butterknife.OnClick;
import butterknife.OnItemClick;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.util.TextViewStyler;
import com.sysanor.pcwsupplier.utils.PhoneUtil;
import com.sysanor.pcwsupplier.base.BaseListActivity;
import com.sysanor.pcwsupplier.bean.Address;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

import org.json.JSONObject;

import java.util.List;

public class AddressManageActivity extends BaseListActivity<Address> {
    /**
     * This field shares its name with onActivityResult's parameter, which is why that method
     * compares against this.requestCode.
     */
    private final int requestCode = 1001;
    /**
     * Set from the "isSelectAddress" extra; when false, row taps do nothing and every check mark
     * is unchecked.
     */
    private boolean isSelectMode = false;
    /**
     * Matched to list items by id rather than by reference, because each reload brings new
     * objects.
     */
    Address selectedAddress = null;
    private TextViewStyler textStyler = new TextViewStyler();
    /**
     * getHeaderView creates it, and updateHeaderVisibility attaches or detaches it.
     */
    private TextView headerView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base2;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_address_manage;
    }



    @Override
    public void initViews() {
        super.initViews();
        isSelectMode = getIntent().getBooleanExtra("isSelectAddress", false);
        selectedAddress = (Address) getIntent().getSerializableExtra("address");
        rightTextView.setText("新增");
        rightTextView.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public View getHeaderView() {
        headerView = new TextView(this);
        headerView.setText("因地址功能更新,请重新编辑后使用!");
        headerView.setGravity(Gravity.CENTER_HORIZONTAL);
        headerView.setTextSize(18);
        // 10dp of vertical padding, converted to pixels.
        headerView.setPadding(0,(int)(AppInfo.dpToPx(10.0F)),0,(int)(AppInfo.dpToPx(10.0F)));
        headerView.setTextColor(getResources().getColor(R.color.text_orange));
        headerView.setBackgroundColor(getResources().getColor(R.color.text_yellow));
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    // Shows the hint header when an address still lacks an area id
    public void updateHeaderVisibility(List<Address> addresses) {
        // The loop stops at the first address with area id 0, after making sure the header is
        // attached. Addresses before it detach the header. For area ids [5, 0] the header is
        // detached and then re-attached, so it shows; for [5, 7] it ends detached. An empty list
        // leaves it as it was. Header count stands in for whether headerView is attached, so it
        // must be the list's only header.
        for (Address address : addresses) {
            if (address.getAreaId() != 0) {
                if (listView.getHeaderViewsCount() != 0) {
                    listView.removeHeaderView(headerView);
                }
                continue;
            }
            if (listView.getHeaderViewsCount() == 0)  {
                listView.addHeaderView(headerView);
            }
            break;
        }
    }

    @Override
    public void loadData() {
        ApiClient.getAddressList(new ApiCallback<List<Address>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(List<Address> response) {
                updateHeaderVisibility(response);
                setData(response);

                // Refresh the selected address, or clear it if it no longer exists
                if (selectedAddress != null){
                    for (Address address : response) {
                        if (address.getId() == selectedAddress.getId()) {
                            Intent data = new Intent();
                            data.putExtra("data", address);
                            // The result is updated without finishing, so the caller gets the
                            // fresh copy even if the user just backs out.
                            setResult(RESULT_OK, data);
                            selectedAddress = address;
                            return;
                        }
                    }

                    // An intent with no "data" tells the caller that its selected address no
                    // longer exists.
                    setResult(RESULT_OK, new Intent());
                    selectedAddress = null;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies from this screen's add and edit requests with RESULT_OK reload.
        // AddressAddActivity returns RESULT_OK even when nothing changed, so every save leads to a
        // reload.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void bindItem(ViewHolder holder, final Address address) {
        holder.getView(R.id.name).setPadding(0,0,0,0);
        holder.getView(R.id.address).setPadding(0,0,0,0);
        holder.setText2(R.id.name, address.getName());
        holder.setText2(R.id.mobile, PhoneUtil.formatMobile(address.getMobile()));
        ((Checkable) holder.getView(R.id.check_address)).setChecked(isSelectMode);
        if (selectedAddress != null && selectedAddress.getId() == address.getId()){
            holder.setText2(R.id.check_address,"已选择");
            holder.getView(R.id.check_address).setSelected(true);
        } else {
            holder.setText2(R.id.check_address,"选择");
            holder.getView(R.id.check_address).setSelected(false);
        }
        // Rows without an area id show only the street text and a blue edit link that prompts a
        // re-edit. Other rows show province, city and area, then two spaces and the street.
        if (address.getAreaId() == 0) {
            ((Checkable) holder.getView(R.id.check_address)).setChecked(false);
            holder.setText2(R.id.check_address,"");
            holder.setTextColorRes(R.id.edit,R.color.blue);
            holder.setText2(R.id.address, address.getAddress());
        } else {
            holder.setTextColorRes(R.id.edit,R.color.black);
            holder.setText2(R.id.address, address.getProvince() + address.getCity() + address.getArea() + "  " + address.getAddress());
        }

        textStyler.style((TextView) holder.getView(R.id.address));

        holder.setOnClickListener2(R.id.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressManageActivity.this, AddressAddActivity.class);
                intent.putExtra("data", address);
                // Uses the same request code as add, so a saved edit reloads the list in
                // onActivityResult.
                startActivityForResult(intent, requestCode);
            }
        });

        holder.setOnClickListener2(R.id.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AddressManageActivity.this)
                        .setTitle("提示")
                        .setMessage("是否删除该地址")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                final LoadingDialog loadingDialog = new LoadingDialog(AddressManageActivity.this);
                                loadingDialog.show();
                                ApiClient.deleteAddress(address, new ApiCallback<JSONObject>() {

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
                                    public void onSuccess(JSONObject response) {
                                        // Any delete returns an empty result, even if another
                                        // address was deleted; loadData then restores the
                                        // selection if the address still exists.
                                        setResult(RESULT_OK, new Intent());

                                        loadingDialog.dismiss();
                                        loadData();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    @Override
    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isSelectMode) {
            return;
        }

        // When the header is shown it takes position 0, so tapping it does nothing.
        if (position < listView.getHeaderViewsCount()) {
            return;
        }

        // Shifts the list position by the header count: with the header, position 1 maps to
        // adapter item 0.
        Address address = adapter.getItem(position - listView.getHeaderViewsCount());
        // Addresses without an area id cannot be picked; the user gets the same warning the header
        // shows.
        if (address.getAreaId() == 0) {
            ToastUtil.show("因地址功能更新,请重新编辑后使用!");
        }else {
            Intent data = new Intent();
            data.putExtra("data", address);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @OnClick(R.id.right_txt)
    public void onClick(View v) {
        // Opens the form with no "data" extra, so AddressAddActivity starts in add mode.
        startActivityForResult(new Intent(AddressManageActivity.this, AddressAddActivity.class), requestCode);
    }
}
