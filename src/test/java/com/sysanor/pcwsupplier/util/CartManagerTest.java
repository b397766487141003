/*
 * Exercises the CartManager singleton: merging repeated ids on add, replacing or removing entries
 * by id, and the total price. Because every test shares the one instance, each starts by clearing
 * it.
 */
package com.sysanor.pcwsupplier.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.sysanor.pcwsupplier.bean.Product;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class CartManagerTest {
    private final CartManager cart = CartManager.getInstance();

    private static Product product(int id, double outPrice, int count) {
        return JSON.parseObject("{\"id\":" + id + ",\"outPrice\":" + outPrice + ",\"count\":" + count + "}",
                Product.class, Feature.SupportNonPublicField);
    }

    @Before
    public void empty() {
        cart.clear();
    }

    @Test
    public void addingTheSameIdAgainGrowsTheCountAndTakesTheNewPrice() {
        Product first = product(1, 2.0, 3);
        cart.addProduct(first);
        cart.addProduct(product(2, 5.0, 1));
        Product again = product(1, 1.5, 2);
        again.setQuoteMoney("1.5");
        cart.addProduct(again);

        List<Product> products = cart.getProducts();
        assertEquals(2, products.size());
        assertSame(first, products.get(0));
        // The existing entry is kept and merged: count 3 + 2 = 5, while price and quote money come
        // from the newer product.
        assertEquals(5, first.getCount());
        assertEquals(1.5, first.getOutPrice(), 0);
        assertEquals("1.5", first.getQuoteMoney());

        // The entry itself added again changes nothing.
        cart.addProduct(first);
        // Re-adding the very same object leaves the count at 5 instead of doubling it to 10.
        assertEquals(5, first.getCount());
    }

    @Test
    public void updateReplacesInPlaceAndRemoveGoesById() {
        cart.addProduct(product(1, 2.0, 1));
        cart.addProduct(product(2, 3.0, 1));
        Product edited = product(1, 4.0, 6);
        cart.updateProduct(edited);
        // Unknown id 9: no entry is added.
        cart.updateProduct(product(9, 1.0, 1));
        assertEquals(2, cart.getProducts().size());
        assertSame(edited, cart.getProducts().get(0));

        // Removal matches by id, not by instance; the unknown id 7 is a no-op.
        cart.removeProduct(product(1, 0, 0));
        cart.removeProduct(product(7, 0, 0));
        assertEquals(1, cart.getProducts().size());
        assertEquals(2, cart.getProducts().get(0).getId());
    }

    @Test
    public void totalIsOutPriceTimesCountWithoutFloatDrift() {
        assertEquals(0, cart.getTotalPrice(), 0);
        cart.addProduct(product(1, 1.1, 3));
        cart.addProduct(product(2, 0.2, 1));
        // 1.1 times 3 in plain double arithmetic gives 3.3000000000000003, so the zero delta
        // demands the rounding that yields exactly 3.3 + 0.2 = 3.5.
        assertEquals(3.5, cart.getTotalPrice(), 0);
    }
}
