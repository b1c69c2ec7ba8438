package app.order

import app.product2.Product

/**
 * One line of an order: the product bought.
 */
data class CartLine(
    val product: Product
)
