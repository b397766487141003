// Stand-in for the wheel picker library's listener (WheelListener, LoopView's), which no Maven
// registry serves. Written from its callers (the two wheel listeners in AddressPickerDialog).
package com.sysanor.pcwsupplier.view;

public interface WheelListener {
    /** The wheel came to rest on another item. */
    void onItemSelected(int position);
}
