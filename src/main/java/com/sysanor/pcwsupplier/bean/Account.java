package com.sysanor.pcwsupplier.bean;

/**
 * Account summary: balance, total withdrawn and order count. It has only getters.
 */
public class Account {
    // Account balance
    private double account;
    // Total paid out by withdrawals
    private double payout;
    // Number of orders
    private int order;

    public double getAccount() {
        return account;
    }

    public double getPayout() {
        return payout;
    }

    public int getOrder() {
        return order;
    }
}
