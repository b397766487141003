/*
 * Holds one address as contact name, mobile, detailed address, province, city and area names, plus
 * the picked district id. Being Serializable, it can be put in an Intent or Bundle as a whole.
 * equalsOfMy compares two copies field by field.
 */
package com.sysanor.pcwsupplier.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Address implements Serializable {
    private int id;
    private String name;
    private String mobile;
    private String address;
    private String province;
    private String city;
    private String area;
    // Id of the district picked in the area picker; 0 when no region has been picked
    private int areaId;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    // True when every field the edit screen can change is the same in both addresses
    public boolean equalsOfMy(Address other) {
        // TextUtils.equals counts two nulls as equal but null and "" as different, and a null
        // other gives false. This is a separate method, not equals, so hashing and collection
        // lookups still compare by identity.
        return other != null
                && id == other.id
                && areaId == other.areaId
                && TextUtils.equals(name, other.name)
                && TextUtils.equals(mobile, other.mobile)
                && TextUtils.equals(address, other.address)
                && TextUtils.equals(province, other.province)
                && TextUtils.equals(city, other.city)
                && TextUtils.equals(area, other.area);
    }
}
