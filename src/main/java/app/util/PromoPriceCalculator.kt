/*
 * Returns the discount amount for a promo, not the reduced price. For a percentage promo, both the
 * price and the rate are rounded to cents before the product is rounded again. A fixed promo is
 * its amount rounded to cents.
 */
package app.util

import app.order.PromoCodeResponse
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.math.BigDecimal

object PromoPriceCalculator {
    fun computeDiscountedPrice(
        productPrice: PriceLegacy,
        promoCodeResponse: PromoCodeResponse
    ): BigDecimal {
        return when (promoCodeResponse.type) {
            PromoCodeResponse.DiscountType.PERCENTAGE -> {
                val price = productPrice.amount.roundToCents()
                // The rate keeps its fraction of a percent: 7.5 percent is 0.075.
                val percentage =
                    BigDecimal(promoCodeResponse.amount).roundToCents().divide(BigDecimal(100.0))
                // For example, a price of 19.99 with an amount of 15 gives a rate of 0.15, so
                // 2.9985 rounds to a discount of 3.00.
                val discount = price.multiply(percentage).roundToCents()
                discount
            }
            PromoCodeResponse.DiscountType.FIXED_AMOUNT ->
                BigDecimal(promoCodeResponse.amount).roundToCents()
        }
    }
}
