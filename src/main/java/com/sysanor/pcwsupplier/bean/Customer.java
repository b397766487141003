/*
 * Holds one customer's contact details, description, discount rate and photo, the extra text
 * fields of a found customer, and a pin-yin key for ordering by name. Photo, customer title and
 * contact name have no setters; the rest can be changed after creation.
 */
package com.sysanor.pcwsupplier.bean;

public class Customer {
    // -1 for a customer not saved yet
    private int id;
    private String name;
    private String mobile;
    private String desc;
    // Discount as a fraction of the price, e.g. 0.85 for 8.5折
    private double rate;
    private String photo;

    // Fields of a customer found by "发现客户"
    private String customerTitle;
    private String contactName;
    private String regionDesc;
    private String serviceDesc;

    // Set on the client from the name, for sorting and the letter index
    private String pinYin;
    private char firstPinYin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCustomerTitle() {
        return customerTitle;
    }

    public String getContactName() {
        return contactName;
    }

    public String getRegionDesc() {
        return regionDesc;
    }

    public void setRegionDesc(String regionDesc) {
        this.regionDesc = regionDesc;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    /**
     * Null until setPinYin is called.
     */
    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public char getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(char firstPinYin) {
        this.firstPinYin = firstPinYin;
    }
}
