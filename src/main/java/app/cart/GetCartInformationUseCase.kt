/*
 * Loads the cart's summary data as a flow of resources, emitting Loading first. When the
 * repository reports a non-empty cart, it takes the first cart and asks the repository for that
 * cart's summary in the current language and country. Otherwise it rebuilds the cart from the
 * given order summary through CartRecreationUseCase. Results from the repository or the recreation
 * map directly to Error or Success.
 */
package app.cart

import api.errors.BaseError
import app.checkout2.OrderSummary
import app.util.Resource
import app.util.ResultState
import cart.CartInformationData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import locale2.LanguageManager

class GetCartInformationUseCase(
    private val cartRepository: CartRepository,
    private val languageManager: LanguageManager,
    private val getCartUseCase: GetCartUseCase,
    private val cartRecreationUseCase: CartRecreationUseCase,
) {
    suspend operator fun invoke(orderSummary: OrderSummary): Flow<Resource<CartInformationData>> = flow {
        emit(Resource.Loading())
        
        if (!cartRepository.isCartEmpty()) {
            val cart = getCartUseCase.getCart().firstOrNull()
            // A non-empty repository can still yield no cart, in which case the flow emits an
            // Error and ends early.
            if (cart == null) {
                emit(Resource.Error(reason = BaseError("")))
                return@flow
            }
            val language = languageManager.getLanguageCode().lowercase()
            val country = languageManager.getCountryCode().uppercase()
            // The summary request uses a lowercase language and an uppercase country, for example
            // "EN" becomes "en".
            val result = cartRepository.getCartSummary(cart.id, language, country)
            when (result) {
                is ResultState.Error -> emit(Resource.Error(reason = result.reason))
                is ResultState.Success -> {
                    emit(Resource.Success(data = result.data))
                }
            }
        } else {
            // No cart yet: recreate it from the order summary
            when (val result = cartRecreationUseCase.invoke(orderSummary)) {
                is ResultState.Error -> emit(Resource.Error(reason = result.reason))
                is ResultState.Success -> emit(Resource.Success(data = result.data))
            }
        }
    }
}
