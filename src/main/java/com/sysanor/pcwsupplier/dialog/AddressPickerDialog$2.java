package com.sysanor.pcwsupplier.dialog;

import com.sysanor.pcwsupplier.bean.Area;
import com.sysanor.pcwsupplier.view.WheelListener;

class AddressPickerDialog$2 implements WheelListener {
    final AddressPickerDialog dialog;

    AddressPickerDialog$2(AddressPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position) {
        this.dialog.cityView.setInitPosition(0);
        this.dialog.cityView.setItems(((Area)this.dialog.areas.get(position)).getChildren());
        this.dialog.cityView.setTag(position);
        this.dialog.areaView.setInitPosition(0);
        this.dialog.areaView.setItems(((Area)((Area)this.dialog.areas.get(position)).getChildren().get(0)).getChildren());
        this.dialog.areaView.setTag(0);
    }
}
