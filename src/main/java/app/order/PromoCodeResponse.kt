/*
 * Describes a discount: its code and currency, whether it is fixed or percentage, and its amount
 * as a string.
 */
package app.order

data class PromoCodeResponse(
    val code: String,
    val type: DiscountType,
    val amount: String,
    val currencyCode: String,
) {
    enum class DiscountType {
        FIXED_AMOUNT,
        PERCENTAGE
    }
}
