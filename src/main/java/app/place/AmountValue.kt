/*
 * Holds a serializable discount kind and amount, and converts it into the pricing layer's discount
 * type by mapping each enum constant to its counterpart and passing the value through unchanged.
 */
package app.place

import app.pricing.ProductDiscountLegacy as ProductDiscount2
import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.model.ProductDiscount")
data class AmountValue(
    val type: DiscountType,
    @Contextual
    val value: BigDecimal
) {
    /**
     * Each constant carries its own lower-case wire string, separate from the constant name.
     */
    enum class DiscountType(val type: String) {
        PERCENTAGE("percentage"),

        AMOUNT("fixed_amount"),

        FREE_SHIPPING("free_shipping")
    }

    /**
     * The exhaustive when means a newly added constant will not compile until it is mapped here.
     */
    private fun toDiscountType() = when (type) {
        DiscountType.PERCENTAGE -> ProductDiscount2.DiscountType.PERCENTAGE
        DiscountType.AMOUNT -> ProductDiscount2.DiscountType.AMOUNT
        DiscountType.FREE_SHIPPING -> ProductDiscount2.DiscountType.FREE_SHIPPING
    }

    fun toPrice() = ProductDiscount2(toDiscountType(), value)

    override fun toString(): String = "ProductDiscount(type=$type, value=$value)"
}
