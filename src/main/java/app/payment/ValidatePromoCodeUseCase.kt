/*
 * Sends a promo code request to the cart API and maps the ResultState to a PromoCodeResult. On
 * success the discount is computed from the request's product price and the response, then wrapped
 * with the response's code and currency. A throw while building that becomes UnknownError after a
 * warning log. On failure an ApiError is mapped by its code, and any other error is logged and
 * returned as UnknownError.
 */
package app.payment

import api.errors.ApiError
import app.order.PromoCodeInfo as PromoCodeInfo2
import app.order.PromoCodeRequest
import app.order.PromoCodeResult
import app.util.AppLogger
import app.util.PromoPriceCalculator
import app.util.ResultState
import cart.service.CartApi
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

class ValidatePromoCodeUseCase(
    private val repository: CartApi,
    private val logger: AppLogger
) {
    companion object {
        const val TAG = "ValidatePromoCodeUseCase"
    }

    internal suspend fun execute(
        request: PromoCodeRequest,
        isDebug: Boolean
    ): PromoCodeResult {

        val result = repository.updateCart(request)

        return when (result) {
            is ResultState.Success -> {
                // The try covers both the price calculation and reading the response fields, so a
                // failure in either is caught here instead of reaching the caller.
                try {
                    PromoCodeResult.ValidPromoCode(
                        data = PromoCodeInfo2(
                            code = result.data.code,
                            totalDiscount = PriceLegacy(
                                amount = PromoPriceCalculator.computeDiscountedPrice(
                                    productPrice = request.productPrice,
                                    promoCodeResponse = result.data
                                ),
                                currencyCode = result.data.currencyCode
                            )
                        )
                    )
                } catch (error: Throwable) {
                    // The message embeds the full request and response through their string forms,
                    // so both appear in the log.
                    logger.logWarnWithCause(
                        tag = TAG,
                        message = "error when try to parse received promo code info: " +
                                "request=($request), response=(${result.data}))",
                        throwable = error
                    )

                    PromoCodeResult.UnknownError(cause = error)
                }
            }

            is ResultState.Error -> {
                // ApiError cases are not logged; only the non-API branch below writes a warning.
                val error = result.reason
                if (error is ApiError) {
                    // API code "PC003" resets the state to Idle, and any other API error code maps
                    // to UnknownError.
                    when (error.code) {
                        "PC003" -> {
                            PromoCodeResult.Idle
                        }

                        else -> {
                            PromoCodeResult.UnknownError(cause = error)
                        }
                    }

                } else {
                    // Non-API errors are logged and returned as UnknownError.
                    logger.logWarnWithCause(
                        tag = TAG,
                        message = "unknown error when try to validate promo code: " +
                                "request=($request)",
                        throwable = error
                    )

                    PromoCodeResult.UnknownError(cause = error)
                }
            }
        }
    }


}
