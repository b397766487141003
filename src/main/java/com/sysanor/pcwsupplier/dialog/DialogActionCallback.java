/*
 * One no-argument callback that a dialog action can invoke.
 */
package com.sysanor.pcwsupplier.dialog;

public interface DialogActionCallback {
	public void onAction();
}
