package com.sysanor.pcwsupplier.pay;

/**
 * The outcome of an Alipay payment. resultStatus is Alipay's code ("9000" paid); errorMsg says why
 * it was not paid.
 */
public interface PayCallback {
    /**
     * resultStatus is a String. Compare it with equals, not ==.
     */
    void onResult(String resultStatus, String errorMsg);
}
