package com.sysanor.pcwsupplier.dialog;

import com.sysanor.pcwsupplier.bean.Product;

/**
 * Reports a product removed from the cart, or its count and price updated, passing the Product.
 */
public interface ShoppingCartCallback {
	public void onRemoveProduct(Product productFill);

	public void onUpdateProduct(Product productFill);
}
