package com.sysanor.pcwsupplier.dialog;

import com.sysanor.pcwsupplier.bean.Product;

/**
 * Reports a product added to or removed from the cart, passing the affected Product.
 */
public interface ShoppingCartCallback {
	public void onAddProduct(Product productFill);

	public void onRemoveProduct(Product productFill);
}
