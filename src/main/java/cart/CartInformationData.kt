/*
 * Holds a cart snapshot: PriceLegacy totals, its items, an optional promotion and shipping, and a
 * currency code.
 */
package cart

import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

data class CartInformationData(
    val total: PriceLegacy,
    val subtotal: PriceLegacy,
    val totalWithDiscount: PriceLegacy,
    val items: List<CartInformationItem>,
    val promotion: CartInformationPromotion?,
    val shipping: CartInformationShipping?,
    val currencyCode: String,
)
