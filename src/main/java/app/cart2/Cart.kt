/*
 * Holds a cart's identifier, an item identifier and its list of products.
 */
package app.cart2

import app.product2.Product

data class Cart(
    val id: String,
    val itemId: String,
    val items: List<Product>,
)
