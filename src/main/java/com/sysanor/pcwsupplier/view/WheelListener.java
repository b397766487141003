package com.sysanor.pcwsupplier.view;

/** Told by a LoopView wheel which item it has come to rest on. */
public interface WheelListener {

    /** The position of the selected item in the wheel's items. */
    void onItemSelected(int position);
}
