package com.sysanor.pcwsupplier.bean;

import java.util.List;

// A purchase order, seen from the buyer side
public class Purchase {
    // State names, indexed by state: 0 cancelled, 1 unpaid, 2 paid and not shipped,
    // 3 shipped, 4 completed
    public static final String[] PurchaseState = {
            "已取消", "待付款", "待发货", "待收货", "已完成"
    };

    private int id;
    private String no;
    // See PurchaseState
    private int state;
    // Payment method code, see Bill.PayMethod
    private int mothod;
    private double money;
    // Unix time in seconds
    private long time;
    // Unix time in seconds
    private long payTime;
    private Address address;
    private User supplierinfo;
    private String description;
    private List<Product> products;

    public int getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    /**
     * Index into PurchaseState, valid 0 to 4. The codes match Bill.State, but 3 reads as awaiting
     * receipt on the buyer side.
     */
    public int getState() {
        return state;
    }

    /**
     * Index into Bill.PayMethod, valid 0 to 6.
     */
    public int getMothod() {
        return mothod;
    }

    public double getMoney() {
        return money;
    }

    /**
     * In seconds. Multiply by 1000 for milliseconds.
     */
    public long getTime() {
        return time;
    }

    public long getPayTime() {
        return payTime;
    }

    public Address getAddress() {
        return address;
    }

    public User getSupplierinfo() {
        return supplierinfo;
    }

    public String getDescription() {
        return description;
    }

    public List<Product> getProducts() {
        return products;
    }
}
