/*
 * Describes a cart product whose prices are strings; salesPrice may be absent.
 */
package cart

data class CartInformationItemProduct(
    val id: String,
    val price: String,
    val format: String,
    val salesPrice: String?,
)
