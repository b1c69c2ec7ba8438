package checkout3

import app.checkout2.ShippingOption2
import app.di2.HUNDRED
import app.di2.ZERO
import app.product2.Product
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.math.BigDecimal

fun ShippingOption2.computePrice(product: Product): PriceLegacy? {

    // Undiscounted options return null, so callers fall back to originalPrice.
    if (!isDiscounted) return null

    // A sale price takes precedence over the list price when checking the discount threshold.
    val availablePrice = product.salePrice ?: product.price
    // With price 20 and discountPercentage 25, the result is 20 - 5 = 15, in the shipping price's
    // currency.
    return when {
        // No discount if price is less than the bound.
        availablePrice.amount < discountOrderAmount ->
            null

        // Free shipping (100% discount).
        discountPercentage == HUNDRED ->
            PriceLegacy(amount = BigDecimal.ZERO, currencyCode = price.currencyCode)

        // No discount, full price.
        discountPercentage == ZERO ->
            price

        // Apply discount.
        else -> {
            // Calculate the discounted price.
            val discountedValue =
                price.amount * discountPercentage.divide(BigDecimal.valueOf(100L))
            val discountedPrice =
                price.amount - discountedValue

            // Floor the price at 0 if it's negative.
            if (discountedPrice >= ZERO) {
                // The threshold compares product amounts against the shipping option's figures,
                // with no currency check.
                PriceLegacy(amount = discountedPrice, currencyCode = price.currencyCode)
            } else {
                PriceLegacy(amount = BigDecimal.ZERO, currencyCode = price.currencyCode)
            }
        }
    }
}
