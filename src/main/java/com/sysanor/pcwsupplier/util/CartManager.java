package com.sysanor.pcwsupplier.util;

import com.sysanor.pcwsupplier.bean.Product;

import java.util.ArrayList;
import java.util.List;

/** The products picked for the current order or quote, shared by the screens that build it. */
public class CartManager {
    private static final CartManager instance = new CartManager();

    private final List<Product> products = new ArrayList<>();

    public static CartManager getInstance() {
        return instance;
    }

    public List<Product> getProducts() {
        return products;
    }
}
