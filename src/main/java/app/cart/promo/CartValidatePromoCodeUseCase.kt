/*
 * Adds a code to the cart by its language tag on the IO dispatcher and turns the answer into a
 * PromoCodeResult. It takes the same opening steps as the price refresh. An empty cart is
 * recreated from the order summary, then the cart is read from the first flow emission. Failures
 * in those steps become UnknownError. The cart id and tag then go to addExperienceToCart.
 */
package app.cart.promo

import api.errors.ApiError
import api.errors.BaseError
import app.cart.CartRecreationUseCase
import app.cart.CartRepository
import app.cart.GetCartUseCase
import app.checkout2.OrderSummary
import app.order.LanguageTag
import app.order.PromoCodeInfo
import app.order.PromoCodeResult
import app.util.AppLogger
import app.util.ResultState
import cart.service.CartApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CartValidatePromoCodeUseCase(
    private val repository: CartApi,
    private val cartRepository: CartRepository,
    private val cartRecreationUseCase: CartRecreationUseCase,
    private val getCartUseCase: GetCartUseCase,
    private val logger: AppLogger
) {

    suspend operator fun invoke(
        languageTag: LanguageTag,
        orderSummary: OrderSummary
    ): PromoCodeResult = withContext(Dispatchers.IO) {
        // Only an empty cart triggers recreation; otherwise the existing cart is used unchanged.
        if (cartRepository.isCartEmpty()) {
            val result = cartRecreationUseCase.invoke(orderSummary)
            if (result is ResultState.Error) {
                // A recreation failure is not told apart from other errors and surfaces as
                // UnknownError with the recreation's reason.
                return@withContext PromoCodeResult.UnknownError(result.reason)
            }
        }

        // first() takes the flow's first emission only; a null cart stops the call before any
        // request is sent.
        val cart = getCartUseCase.getCart().first()
        if (cart == null) {
            val error = BaseError("There was an error retrieving your cart's information")
            logger.logVerbose(
                "CartValidatePromoCodeUseCase",
                "Error adding shipping method to cart [There was an error retrieving your cart's information]"
            )
            return@withContext PromoCodeResult.UnknownError(error)
        }

        // Success means the code was added to the cart and yields ValidPromoCode, with no priced
        // discount known here; failures are mapped from the error code.
        when (val result = repository.addExperienceToCart(cart.id, languageTag)) {
            is ResultState.Success -> {
                // The info is built from the tag's code; for example a tag whose code is "en"
                // yields PromoCodeInfo("en", null).
                return@withContext PromoCodeResult.ValidPromoCode(PromoCodeInfo(languageTag.code, null))
            }
            is ResultState.Error -> {
                val reason = result.reason
                if (reason is ApiError) {
                    // Code PC003 alone maps to Idle; every other API error code maps to
                    // UnknownError.
                    if (reason.code == "PC003") {
                        return@withContext PromoCodeResult.Idle
                    }
                    return@withContext PromoCodeResult.UnknownError(reason)
                } else {
                    // Errors that are not ApiError carry no code to inspect, so they always become
                    // UnknownError with the original reason.
                    return@withContext PromoCodeResult.UnknownError(reason)
                }
            }
        }
    }

    companion object
}
