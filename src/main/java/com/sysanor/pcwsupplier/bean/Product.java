package com.sysanor.pcwsupplier.bean;

import java.util.List;

public class Product {
    private int id;
    private String name;
    // The brand (shown as a category) the product belongs to
    private long brandId;
    private Model model;
    // Colour/specification of this variant
    private Color color;
    private String unit;
    private String imagePath;
    private List<Picture> imgs;
    // Supply price
    private double price;
    // Price charged to the customer
    private double outPrice;
    // Minimum quantity per order
    private int minAmount;
    // 0 off the shelf, otherwise on sale
    private int isPass;
    private boolean delete;

    // Quantity in the cart
    private int count;
    // Price typed in for a cart or quote entry; "-1" means none
    private String quoteMoney = "-1";

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getBrandId() {
        return brandId;
    }

    public Model getModel() {
        return model;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public String getUnit() {
        return unit;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<Picture> getImgs() {
        return imgs;
    }

    public void setImgs(List<Picture> imgs) {
        this.imgs = imgs;
    }

    /**
     * Supply price. The margin per unit is outPrice minus price, e.g. 100 - 80 = 20.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOutPrice() {
        return outPrice;
    }

    public void setOutPrice(double outPrice) {
        this.outPrice = outPrice;
    }

    /**
     * Compare count against this. With a minAmount of 5, a count of 3 is under the order minimum.
     */
    public int getMinAmount() {
        return minAmount;
    }

    /**
     * Any non-zero value means on sale, not only 1.
     */
    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * A primitive, so 0 until set.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A new object starts with "-1". Check for that marker before parsing the value as a price.
     * "-1.0" or "" would not match it as text.
     */
    public String getQuoteMoney() {
        return quoteMoney;
    }

    public void setQuoteMoney(String quoteMoney) {
        this.quoteMoney = quoteMoney;
    }

    public static class Model {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Same simple name as android.graphics.Color. Write Product.Color where both are imported.
     */
    public static class Color {
        private String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        // Joined into labels and sent as the request value
        @Override
        public String toString() {
            // Returns color as is. A null color becomes "null" when concatenated into a label.
            return color;
        }
    }
}
