/*
 * Rebuilds a cart from an order summary by handing it to CartRepository.reCreateCart, along with a
 * lowercased language code and an uppercased country code, on the IO dispatcher.
 */
package app.cart

import cart.CartInformationData
import app.checkout2.OrderSummary
import app.util.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locale2.LanguageManager
import java.util.Locale

class CartRecreationUseCase(
  private val cartRepository: CartRepository,
  private val languageManager: LanguageManager,
) : suspend (OrderSummary) -> ResultState<CartInformationData> {
  /**
   * Because the class implements a suspend function type, it can be passed wherever such a
   * function is expected.
   */
  override suspend operator fun invoke(orderSummary: OrderSummary): ResultState<CartInformationData> = withContext(Dispatchers.IO) {
    val language = languageManager.getLanguageCode().lowercase(Locale.ROOT)
    val country = languageManager.getCountryCode().uppercase(Locale.ROOT)

    return@withContext cartRepository.reCreateCart(orderSummary, language, country)
  }
}
