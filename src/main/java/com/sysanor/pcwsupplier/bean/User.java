/*
 * Holds one user's account and profile as plain fields, together with the customer record that
 * links this user to the logged-in supplier. The profile fields (name, company, phone, picture,
 * QQ, address, payment kind, business scope) have setters, so an edit screen can change them in
 * place. id, userId, token, userRole, userFrom, shopSn and buyersinfo have only getters, so they
 * keep whatever value the object was built with.
 */
package com.sysanor.pcwsupplier.bean;

public class User {
    // Id of the customer/friend relation with the logged-in user; 0 when there is none yet
    private int id;
    // Account id
    private int userId;
    /**
     * No setter here: it keeps the value the object was created with, and is null when none was
     * given.
     */
    private String token;
    private String name;
    private String companyname;
    private String phone;
    private String img;
    private String qq;
    private String address;
    // Accepted payment: "仅现结支付" or "现结及货到付款"
    private String pcyCompanyCashType;
    // Business scope
    private String pcyCompanySellinfo;
    // 0: has a store (store, discount and order rows are shown)
    private int userRole;
    /**
     * Only read here; like the other int fields it is 0 unless a value was given when the object
     * was built.
     */
    private int userFrom;
    private String shopSn;
    // This user as a customer of the logged-in supplier
    private Customer buyersinfo;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPcyCompanyCashType() {
        return pcyCompanyCashType;
    }

    public void setPcyCompanyCashType(String pcyCompanyCashType) {
        this.pcyCompanyCashType = pcyCompanyCashType;
    }

    public String getPcyCompanySellinfo() {
        return pcyCompanySellinfo;
    }

    public void setPcyCompanySellinfo(String pcyCompanySellinfo) {
        this.pcyCompanySellinfo = pcyCompanySellinfo;
    }

    public int getUserRole() {
        return userRole;
    }

    public int getUserFrom() {
        return userFrom;
    }

    public String getShopSn() {
        return shopSn;
    }

    /**
     * Can be null, since the field has no default and no setter in this class.
     */
    public Customer getBuyersinfo() {
        return buyersinfo;
    }
}
