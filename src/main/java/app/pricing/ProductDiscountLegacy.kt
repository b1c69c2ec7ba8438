/*
 * Holds a discount kind and a BigDecimal value; toDiscount builds an AmountValue, mapping each
 * DiscountType to the AmountValue constant of the same name.
 */
package app.pricing

import app.place.AmountValue
import java.math.BigDecimal

data class ProductDiscountLegacy(
    val type: DiscountType,
    val value: BigDecimal,
) {
    /**
     * This when is exhaustive over the enum, so adding a constant fails compilation until it is
     * mapped here.
     */
    private fun mapDiscountType(): AmountValue.DiscountType = when (type) {
        DiscountType.PERCENTAGE -> AmountValue.DiscountType.PERCENTAGE
        DiscountType.AMOUNT -> AmountValue.DiscountType.AMOUNT
        DiscountType.FREE_SHIPPING -> AmountValue.DiscountType.FREE_SHIPPING
    }

    fun toDiscount(): AmountValue = AmountValue(
        type = mapDiscountType(),
        value = value,
    )

    enum class DiscountType(val type: String) {
        PERCENTAGE("percentage"),
        AMOUNT("fixed_amount"),
        FREE_SHIPPING("free_shipping")
    }
}
