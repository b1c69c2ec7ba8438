/*
 * Refreshes the cart's price on the IO dispatcher and reports only whether it worked, as an
 * OrderResult. An empty cart is first recreated from the order summary. The cart is then read from
 * the first emission of the cart flow. Its id, with the country and language codes, goes to the
 * price request. Any failure ends the call early with OrderResult.Error carrying the reason, and
 * success yields Idle.
 */
package app.cart.promo

import api.errors.BaseError
import app.cart.CartRecreationUseCase
import app.cart.CartRepository
import app.cart.GetCartUseCase
import app.checkout2.OrderSummary
import app.order.OrderResult
import app.util.AppLogger
import app.util.ResultState
import cart.service.CartApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CartDeletePromoCodeUseCase(
    private val repository: CartApi,
    private val cartRepository: CartRepository,
    private val cartRecreationUseCase: CartRecreationUseCase,
    private val getCartUseCase: GetCartUseCase,
    private val logger: AppLogger
) {

    suspend operator fun invoke(
        countryCode: String,
        languageCode: String,
        orderSummary: OrderSummary
    ): OrderResult = withContext(Dispatchers.IO) {
        // Recreation runs only when the repository reports an empty cart; a successful recreation
        // falls through so the cart read below can find it.
        if (cartRepository.isCartEmpty()) {
            val result = cartRecreationUseCase.invoke(orderSummary)
            if (result is ResultState.Error) {
                return@withContext OrderResult.Error(result.reason)
            }
        }

        // first() suspends until the flow emits once and takes that single value, so a null here
        // means no cart was available at that moment.
        val cart = getCartUseCase.getCart().first()
        if (cart == null) {
            val error = BaseError("There was an error retrieving your cart's information")
            logger.logVerbose(
                "CartDeletePromoCodeUseCase",
                "Error adding shipping method to cart [There was an error retrieving your cart's information]"
            )
            return@withContext OrderResult.Error(error)
        }

        when (val result = repository.getCartPrice(cart.id, countryCode, languageCode)) {
            is ResultState.Success -> {
                // The price payload is dropped; callers learn only that the request succeeded.
                return@withContext OrderResult.Idle
            }
            is ResultState.Error -> {
                return@withContext OrderResult.Error(result.reason)
            }
        }
    }

    companion object
}
