/*
 * Holds an applied promotion code and its amount as a PriceLegacy.
 */
package cart

import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

data class CartInformationPromotion(
    val code: String,
    val amount: PriceLegacy,
)
