/*
 * Pairs a cart line id with the product it refers to.
 */
package cart

data class CartInformationItem(
    val id: String,
    val product: CartInformationItemProduct,
)
