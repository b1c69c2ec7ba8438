/*
 * Runs a euro price and a promo code of either discount type through computeDiscountedPrice, and
 * compares the discount it returns with a two-decimal BigDecimal.
 */
package app.util

import app.order.PromoCodeResponse
import app.order.PromoCodeResponse.DiscountType.FIXED_AMOUNT
import app.order.PromoCodeResponse.DiscountType.PERCENTAGE
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test

/** The discount ValidatePromoCodeUseCase shows for a promo code accepted by the cart. */
class PromoPriceCalculatorTest {

    /**
     * The code's amount is passed as a string and is read as a percentage or as a money amount,
     * depending on the discount type.
     */
    private fun discount(price: String, type: PromoCodeResponse.DiscountType, amount: String): BigDecimal =
        PromoPriceCalculator.computeDiscountedPrice(
            PriceLegacy(BigDecimal(price), "EUR"), PromoCodeResponse("CODE", type, amount, "EUR")
        )

    @Test
    fun percentageCodesTakeThatShareOfThePriceRoundedHalfUpToCents() {
        assertEquals(BigDecimal("2.50"), discount("25", PERCENTAGE, "10"))
        // 15 percent of 19.99 is 2.9985, which rounds half up to 3.00.
        assertEquals(BigDecimal("3.00"), discount("19.99", PERCENTAGE, "15"))
        // 7.5 % of 100.00 is 7.50, not 8.00 from a rate rounded to 0.08 first
        assertEquals(BigDecimal("7.50"), discount("100", PERCENTAGE, "7.5"))
    }

    @Test
    fun fixedAmountCodesGiveTheirAmountInCents() {
        // Even for a whole amount the expected scale is two, since BigDecimal equality also
        // compares scale.
        assertEquals(BigDecimal("5.00"), discount("25", FIXED_AMOUNT, "5"))
    }
}
