/*
 * Receives the product a user selected, through one callback that takes the Product.
 */
package ui.navigation

import app.product2.Product

interface ProductActionListener {
    fun onProductSelected(product: Product)
}
