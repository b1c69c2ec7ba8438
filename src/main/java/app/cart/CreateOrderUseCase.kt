/*
 * Places an order for the current cart on the IO dispatcher. It reads the first cart from
 * GetCartUseCase and fails if there is none. It then tries submitPayment and falls back to
 * placeOrder when that returns null, passing the cart id and the locale from LanguageManager to
 * both.
 */
package app.cart

import api.errors.BaseError
import app.order2.OrderCreation
import app.payment.CheckOutUseCase
import app.util.ResultState
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import locale2.LanguageManager

class CreateOrderUseCase(
    private val cartRepository: CartRepository,
    private val languageManager: LanguageManager,
    private val getCartUseCase: GetCartUseCase,
) {
    suspend operator fun invoke(
        paymentData: CheckOutUseCase.PaymentData,
        price: PriceLegacy,
    ): ResultState<OrderCreation> = withContext(Dispatchers.IO) {
        // firstOrNull takes only the first emitted cart and stops collecting, or yields null if
        // the flow ends without a value.
        val cart = getCartUseCase.getCart().firstOrNull()
        if (cart == null) {
            return@withContext ResultState.Error(reason = BaseError("No cart found and failed to recreate a new one"))
        }
        // Language is sent lowercase and country uppercase, so "EN" and "de" become "en" and "DE".
        val language = languageManager.getLanguageCode().lowercase()
        val country = languageManager.getCountryCode().uppercase()
        
        // Submit the payment first; place the order when that yields nothing
        val order = cartRepository.submitPayment(paymentData, price, cart.id, language, country)
        return@withContext if (order != null) {
            ResultState.Success(order)
        } else {
            // The fallback's ResultState, errors included, is returned unchanged.
            cartRepository.placeOrder(
                paymentData,
                price,
                cart.id,
                languageManager.getLanguageCode().lowercase(),
                languageManager.getCountryCode().uppercase(),
            )
        }
    }
}
