package com.sysanor.pcwsupplier.bean;

import com.sysanor.pcwsupplier.R;

import java.util.List;

// An order
public class Bill {
    // Payment method names, indexed by method code: 0 Alipay, 1 cash on delivery, 4 UnionPay,
    // 5 balance, 6 WeChat; codes 2 and 3 are not named anywhere in the app
    public static final String[] PayMethod = {
            "支付宝", "货到付款", "", "", "银联支付", "余额支付", "微信支付"
    };
    // Colour resources for the payment method names, indexed like PayMethod
    public static final int[] PayColor = {
            R.color.pay_ali, R.color.pay_cod, R.color.pay_cod, R.color.pay_cod,
            R.color.pay_wx, R.color.pay_balance, R.color.pay_wx
    };
    // Order state names, indexed by state: 0 cancelled, 1 unpaid, 2 paid and not shipped,
    // 3 shipped, 4 completed
    public static final String[] State = {
            "已取消", "待付款", "待发货", "已发货", "已完成"
    };

    private int orderId;
    private String orderNo;
    private int type;
    // Unix time in seconds
    private long time;
    // Unix time in seconds
    private long payTime;
    // Total, transport included
    private double money;
    /**
     * Already part of money, not added to it. The goods subtotal is money minus transportation,
     * e.g. 120.00 - 10.00 = 110.00.
     */
    private double transportation;
    // See State
    private int orderState;
    // Payment method code, see PayMethod
    private int method;
    private String description;
    private Address addressInfo;
    private Customer buyersinfo;
    private List<Product> products;
    private List<TempOrder> goodsLin;
    // Image of the first product
    private String firtImage;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public long getPayTime() {
        return payTime;
    }

    public double getMoney() {
        return money;
    }

    public double getTransportation() {
        return transportation;
    }

    /**
     * Index into State. Only 0 to 4 are valid, and any other value throws on lookup.
     */
    public int getOrderState() {
        return orderState;
    }

    /**
     * Index into PayMethod and PayColor, valid 0 to 6. Codes 2 and 3 give an empty name.
     */
    public int getMethod() {
        return method;
    }

    public String getDescription() {
        return description;
    }

    public Address getAddressInfo() {
        return addressInfo;
    }

    public Customer getBuyersinfo() {
        return buyersinfo;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<TempOrder> getGoodsLin() {
        return goodsLin;
    }

    public String getFirtImage() {
        return firtImage;
    }

    /**
     * Holds one group of products in its data list, next to the flat products list.
     */
    public static class TempOrder {
        private List<Product> data;

        public List<Product> getData() {
            return data;
        }
    }
}
