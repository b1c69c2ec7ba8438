/*
 * Pairs a promo code with its total discount, which may be null.
 */
package app.order

import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

data class PromoCodeInfo(
    val code: String,
    val totalDiscount: PriceLegacy?,
)
