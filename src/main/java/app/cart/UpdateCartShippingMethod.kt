/*
 * Sets the shipping method on the current cart's item through the repository, using the current
 * language and country. When the repository reports an empty cart, the cart is first recreated
 * from the order summary and only then read. A missing cart yields an error; otherwise the
 * repository's update result is returned as is.
 */
package app.cart

import api.errors.BaseError
import app.cart2.CartShippingData
import app.checkout2.OrderSummary
import app.checkout2.ShippingDto
import app.util.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import locale2.LanguageManager

class UpdateCartShippingMethod(
    private val cartRepository: CartRepository,
    private val languageManager: LanguageManager,
    private val getCartUseCase: GetCartUseCase,
    private val cartRecreationUseCase: CartRecreationUseCase,
) {
    /**
     * Updates the shipping method of the current cart item, recreating the cart first if it is empty.
     * */
    suspend operator fun invoke(
        shippingCode: String,
        shippingOption: ShippingDto,
        orderSummary: OrderSummary,
    ): ResultState<CartShippingData> = withContext(Dispatchers.Default) {
        if (cartRepository.isCartEmpty()) {
            cartRecreationUseCase(orderSummary)
        }

        val currentSelectedCartItem = getCartUseCase.getCart().first() ?: run {
            return@withContext ResultState.Error(
                reason = BaseError(message = "")
            )
        }
        // The shipping code is sent as productId, isEbox follows whether the chosen option is an
        // eVoucher, and language and country are cased as lowercase and uppercase.
        cartRepository.updateCartItem(
            cartId = currentSelectedCartItem.id,
            itemId = currentSelectedCartItem.itemId,
            productId = shippingCode,
            language = languageManager.getLanguageCode().lowercase(),
            country = languageManager.getCountryCode().uppercase(),
            isEbox = shippingOption.isEVoucher()
        )
    }
}
