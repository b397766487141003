package com.sysanor.pcwsupplier.bean;

// A bank of the picker, the user's default bank card, or one income/withdrawal record
public class Bank {
    private String bankName;
    // Account holder name
    private String account;
    private String bankNumber;

    private double money;
    private double balance;
    // Unix time in seconds
    private long time;
    // Record number
    private String no;
    // 0 income; 1 and 2 withdrawals
    private int type;
    private double fee;

    public String getBankName() {
        return bankName;
    }

    public String getAccount() {
        return account;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public double getMoney() {
        return money;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * In seconds, not milliseconds: multiply by 1000 before building a Date, e.g. 1500000000
     * becomes 1500000000000L.
     */
    public long getTime() {
        return time;
    }

    public String getNo() {
        return no;
    }

    /**
     * Only 0 is income. Both 1 and 2 count as withdrawals.
     */
    public int getType() {
        return type;
    }

    public double getFee() {
        return fee;
    }

    // Shown by the bank picker wheel
    @Override
    public String toString() {
        return bankName;
    }
}
