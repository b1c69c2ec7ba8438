/*
 * Chooses the ribbon string id and its value for a discount. A percentage is formatted as a whole
 * number; any other type is formatted as an amount in the product's currency.
 */
package com.norvino.beneficiary.core.utils

import app.place.AmountValue
import app.place.Price2
import app.resources2.StringIds
import app.util.formatAmountWithCode
import java.text.DecimalFormat
import java.util.Locale

fun AmountValue.discountRibbonText(
    selectedLocale: Locale?,
    productPrice: Price2
): Pair<Int, String> {
    return if (type == AmountValue.DiscountType.PERCENTAGE) {
        // The "###" pattern drops decimals; DecimalFormat rounds half-even by default, so 12.5
        // gives "12".
        val format = DecimalFormat("###")
        Pair(
            StringIds.discount_ribbon_percentage,
            format.format(value)
        )
    } else {
        // Falls back to the raw value's text when the amount formatter returns null.
        val formattedValue =
            this.formatAmountWithCode(selectedLocale, productPrice.currencyCode)
                ?: value.toString()
        Pair(
            StringIds.discount_ribbon_fixed_amount,
            formattedValue
        )
    }
}
