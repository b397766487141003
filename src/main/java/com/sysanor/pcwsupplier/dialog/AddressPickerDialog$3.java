package com.sysanor.pcwsupplier.dialog;

import com.sysanor.pcwsupplier.bean.Area;
import com.sysanor.pcwsupplier.view.WheelListener;

/**
 * When the city changes, the district wheel takes that city's children. The tag records the city
 * index that confirm checks.
 */
class AddressPickerDialog$3 implements WheelListener {
    final AddressPickerDialog dialog;

    AddressPickerDialog$3(AddressPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position) {
        this.dialog.areaView.setInitPosition(0);
        this.dialog.areaView.setItems(((Area)this.dialog.cityView.getItems().get(position)).getChildren());
        this.dialog.areaView.setTag(position);
    }
}
