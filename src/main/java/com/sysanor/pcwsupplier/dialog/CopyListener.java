/*
 * Callback that CopyDialog calls on its Activity when copy is tapped.
 */
package com.sysanor.pcwsupplier.dialog;

public interface CopyListener {
        public void onCopy();

    }
