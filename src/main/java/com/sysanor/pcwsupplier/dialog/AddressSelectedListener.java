package com.sysanor.pcwsupplier.dialog;

import com.sysanor.pcwsupplier.bean.Area;

/**
 * Told by AddressPickerDialog which province, city and district were confirmed.
 */
public interface AddressSelectedListener {
    /**
     * Receives the province, one of its cities and one of that city's districts.
     */
    void onAddressSelected(Area province, Area city, Area district);
}
