package com.sysanor.pcwsupplier.view.sort;

/** Told by the SideBar which letter the finger has moved onto. */
public interface OnLetterChangedListener {

    /** The letter, "A" to "Z" or "#". */
    void onLetterChanged(String letter);
}
