package ui.navigation

import app.product2.Product

/**
 * Callback interface for handling product updates.
 */
interface ProductCallback {
    /**
     * Called when product information has changed.
     * @param product The product object containing updated information.
     */
    fun onProductChanged(product: Product)
}
