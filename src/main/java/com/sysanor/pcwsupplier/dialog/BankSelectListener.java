/*
 * Callback through which a selected Bank is handed to the listener.
 */
package com.sysanor.pcwsupplier.dialog;

import com.sysanor.pcwsupplier.bean.Bank;

public interface BankSelectListener {
     public void onBankSelected( Bank bankInfo);
}
