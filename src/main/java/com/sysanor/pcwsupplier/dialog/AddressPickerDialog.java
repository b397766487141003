/*
 * Lets the user pick a province, city and area from three linked wheels, then reports the three
 * selected Area items to an AddressSelectedListener. The area tree is fetched once on the first
 * show and kept in areas, and later shows reuse it without rebuilding the wheels. Each child
 * wheel's tag records the parent index its items were loaded for. confirm reports only when those
 * tags match the parents' current selections.
 */
package com.sysanor.pcwsupplier.dialog;

import android.content.Context;
import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.bean.Area;
import com.sysanor.pcwsupplier.dialog.base.BaseDialog;
import com.sysanor.pcwsupplier.view.LoopView;
import com.sysanor.pcwsupplier.view.ToastUtil;
import com.sysanor.pcwsupplier.view.WheelListener;

import java.util.List;

public class AddressPickerDialog extends BaseDialog {

    @BindView(R.id.confirm)
    protected Button confirm;
    @BindView(R.id.loopview1)
    LoopView<Area> provincesView;
    @BindView(R.id.loopview2)
    LoopView<Area> cityView;
    @BindView(R.id.loopview3)
    LoopView<Area> areaView;

    List<Area> areas;
    private AddressSelectedListener listener;

    public AddressPickerDialog(Context context, AddressSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_adress_picker;
    }

    /**
     * Needs a non-empty province list whose first province has at least one city. Otherwise
     * areas.get(0) throws IndexOutOfBoundsException.
     */
    protected void setupLoopViews() {
        provincesView.setInitPosition(0);
        provincesView.setTextSize(20f);
        provincesView.setItems(areas);
        provincesView.setTag(0);

        cityView.setInitPosition(0);
        cityView.setTextSize(20f);
        cityView.setItems(areas.get(0).getChildren());
        cityView.setTag(0);

        areaView.setInitPosition(0);
        areaView.setTextSize(20f);
        areaView.setItems(areas.get(0).getChildren().get(0).getChildren());
        areaView.setTag(0);

        // Choosing province 2, for example, loads its cities into cityView with tag 2, and loads
        // the first city's areas into areaView with tag 0.
        provincesView.setListener(new WheelListener() {
            @Override
            public void onItemSelected(int position) {
                cityView.setInitPosition(0);
                cityView.setItems(areas.get(position).getChildren());
                cityView.setTag(position);
                areaView.setInitPosition(0);
                areaView.setItems(areas.get(position).getChildren().get(0).getChildren());
                areaView.setTag(0);
            }
        });

        cityView.setListener(new WheelListener() {
            @Override
            public void onItemSelected(int position) {
                areaView.setInitPosition(0);
                // Reads from cityView's current items, so the area list follows whichever province
                // last loaded the cities.
                areaView.setItems(cityView.getItems().get(position).getChildren());
                areaView.setTag(position);
            }
        });
    }

    @OnClick(R.id.confirm)
    public void confirm() {

        // Returns early only when all three wheels have no items.
        if (provincesView.getItems() == null && cityView.getItems() == null && areaView.getItems() == null)
            return;

        if (listener != null) {
            // If a selection differs from the index its child list was loaded for, for example
            // province 3 selected while the cities have tag 2, confirm returns without reporting
            // and leaves the dialog open.
            int position = (int) cityView.getTag();
            if (provincesView.getSelectedPosition() != position) return;

            position = (int) areaView.getTag();
            if (cityView.getSelectedPosition() != position) return;

            listener.onAddressSelected(provincesView.getSelectedItem(), cityView.getSelectedItem(), areaView.getSelectedItem());
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void show() {
        // A failed load leaves areas null and the dialog hidden, so the next show retries the
        // request.
        if (areas == null) {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
            ApiClient.getAreas(new ApiCallback<List<Area>>() {
                @Override
                public Object getTag() {
                    return getDialogTag();
                }

                @Override
                public void onError(ApiError error) {
                    loadingDialog.dismiss();
                    ToastUtil.show(error);
                    Log.e("error", "" + error);
                }

                @Override
                public void onSuccess(List<Area> data) {
                    loadingDialog.dismiss();
                    areas = data;
                    setupLoopViews();
                    superShow();
                }
            });
        } else {
            super.show();
        }
    }

    /**
     * Inside the anonymous callback, super refers to the callback's own supertype. This helper
     * lets the callback reach the dialog's inherited show.
     */
    private void superShow() {
        super.show();
    }
}
