package com.sysanor.pcwsupplier.bean;

// A freight template
public class Freight {
    /**
     * A fee is basicFee for the first basicValue, then stepFee for each further stepValue. The two
     * values are text with a unit, not numbers, so nothing here computes with them.
     */
    private int shippingId;
    private String shippingName;
    // Starting fee and the quantity/unit it covers
    private double basicFee;
    private String basicValue;
    // Fee per step and the quantity/unit of one step
    private double stepFee;
    private String stepValue;

    public int getShippingId() {
        return shippingId;
    }

    public String getShippingName() {
        return shippingName;
    }

    public double getBasicFee() {
        return basicFee;
    }

    public String getBasicValue() {
        return basicValue;
    }

    public double getStepFee() {
        return stepFee;
    }

    public String getStepValue() {
        return stepValue;
    }
}
