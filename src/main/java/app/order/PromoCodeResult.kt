/*
 * Models promo code state as Idle, Loading, a valid code with its info, an invalid code, or an
 * unknown error holding its cause.
 */
package app.order

sealed class PromoCodeResult {

    object Idle : PromoCodeResult()

    object Loading : PromoCodeResult()

    data class ValidPromoCode(
        val data: PromoCodeInfo,
    ) : PromoCodeResult()

    object InvalidPromoCode : PromoCodeResult()

    data class UnknownError(
        val cause: Throwable,
    ) : PromoCodeResult()
}
