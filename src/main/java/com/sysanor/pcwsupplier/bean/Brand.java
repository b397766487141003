/*
 * Pairs a brand id with its name; neither can be changed.
 */
package com.sysanor.pcwsupplier.bean;

public class Brand {
    private long brandId;
    private String name;

    public long getBrandId() {
        return brandId;
    }

    public String getName() {
        return name;
    }
}
