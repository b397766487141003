package com.sysanor.pcwsupplier.util;

import com.sysanor.pcwsupplier.bean.Product;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The products picked for the current order or quote, shared by the screens that build it. A
 * product is in the cart at most once: products with the same id are one entry.
 */
public class CartManager {
    /**
     * One cart for the whole app. clear() empties it between orders.
     */
    private static final CartManager instance = new CartManager();

    private final List<Product> products = new ArrayList<>();

    public static CartManager getInstance() {
        return instance;
    }

    public List<Product> getProducts() {
        // The live list, not a copy: changing it changes the cart.
        return products;
    }

    /**
     * Adds the product. When the cart already holds one with its id, that entry keeps its place,
     * its count grows by the product's count and it takes the product's price and quote.
     */
    public void addProduct(Product product) {
        int index = indexOf(product);
        if (index == -1) {
            products.add(product);
            return;
        }
        Product entry = products.get(index);
        // Adding the very object again changes nothing. Otherwise its count would double.
        if (entry != product) {
            // Counts add up: 2 in the cart plus 3 added gives 5.
            entry.setCount(entry.getCount() + product.getCount());
            entry.setOutPrice(product.getOutPrice());
            entry.setQuoteMoney(product.getQuoteMoney());
        }
    }

    /** Removes the entry with the product's id, if there is one. */
    public void removeProduct(Product product) {
        int index = indexOf(product);
        if (index != -1) {
            products.remove(index);
        }
    }

    /**
     * Puts the product in place of the entry with its id, at the same position. A product that is
     * not in the cart is not added.
     */
    public void updateProduct(Product product) {
        int index = indexOf(product);
        if (index != -1) {
            products.set(index, product);
        }
    }

    /** The sum of price (out price) times count over the entries, e.g. 2 x 1.10 + 1 x 3 = 5.20. */
    public double getTotalPrice() {
        BigDecimal total = BigDecimal.ZERO;
        for (Product product : products) {
            // Summed in BigDecimal so decimal prices add without drift, then turned back into a
            // double once, at the end.
            total = total.add(BigDecimal.valueOf(product.getOutPrice()).multiply(BigDecimal.valueOf(product.getCount())));
        }
        return total.doubleValue();
    }

    public void clear() {
        products.clear();
    }

    private int indexOf(Product product) {
        for (int i = 0; i < products.size(); i++) {
            // Entries match by id alone. The first match is taken, and there is at most one.
            if (products.get(i).getId() == product.getId()) {
                return i;
            }
        }
        return -1;
    }
}
