/*
 * Describes shipping through string fees and titles; originalFee may be absent.
 */
package cart

data class CartInformationShipping(
    val fee: String,
    val methodTitle: String,
    val carrierTitle: String,
    val originalFee: String?,
)
