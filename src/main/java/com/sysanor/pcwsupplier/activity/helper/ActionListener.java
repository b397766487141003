package com.sysanor.pcwsupplier.activity.helper;

/**
 * Told by OrderActionHelper when an action on a purchase (cancel, receive) has succeeded, so the
 * screen can reload.
 */
public interface ActionListener {
    /**
     * Called only on success, after the toast; failures never reach it.
     */
    void onActionDone();
}
