// Stand-in for the wheel picker library's listener (WheelListener, LoopView's), which no Maven
// registry serves. Written from its callers (AddressPickerDialog$2, AddressPickerDialog$3).
package com.sysanor.pcwsupplier.view;

public interface WheelListener {
    /** The wheel came to rest on another item. */
    void onItemSelected(int position);
}
