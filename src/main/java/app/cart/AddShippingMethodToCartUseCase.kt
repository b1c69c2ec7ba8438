/*
 * Attaches a carrier and method to the current cart for a product, first rebuilding the cart from
 * the order summary when the repository reports it empty. Every step runs on the IO dispatcher,
 * and a failure before the repository call is logged and returned as an Error.
 */
package app.cart

import api.errors.BaseError
import app.cart2.CartShippingData
import app.checkout2.OrderSummary
import app.checkout2.ShippingDto
import app.util.AppLogger
import app.util.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import locale2.LanguageManager
import java.util.Locale

class AddShippingMethodToCartUseCase(
  private val cartRepository: CartRepository,
  private val languageManager: LanguageManager,
  private val getCartUseCase: GetCartUseCase,
  private val logger: AppLogger,
  private val cartRecreationUseCase: CartRecreationUseCase,
) {
  companion object {}

  suspend operator fun invoke(
    productId: String,
    shippingMethod: ShippingDto,
    orderSummary: OrderSummary
  ): ResultState<CartShippingData> {
    return withContext(Dispatchers.IO) {

      // The recreation result is not checked; the cart lookup below decides whether to continue.
      if (cartRepository.isCartEmpty()) {
        cartRecreationUseCase.invoke(orderSummary)
      }

      // Only the first value of the flow is read, and a null cart ends with an Error.
      val cart = getCartUseCase.getCart().first() ?: return@withContext run {
        logger.logVerbose("AddShippingMethodToCartUseCase", "Error adding shipping method to cart [There was an error retrieving your cart's information]")
        ResultState.Error(reason = BaseError(""))
      }

      // A missing carrier or method code returns an Error through createError before any
      // repository call is made.
      val carrierCode = shippingMethod.carrierCode ?: return@withContext run {
        createError("Missing carrierCode")
      }

      val methodCode = shippingMethod.methodCode ?: return@withContext run {
        createError("Missing methodCode")
      }

      // Locale.ROOT keeps the casing independent of the device locale, so "EN" and "us" become
      // "en" and "US".
      val language = languageManager.getLanguageCode().lowercase(Locale.ROOT)
      val country = languageManager.getCountryCode().uppercase(Locale.ROOT)

      return@withContext cartRepository.addShippingMethod(cart.id, productId, carrierCode, methodCode, language, country)
    }
  }

  private fun createError(msg: String) : ResultState.Error<CartShippingData> {
    logger.logVerbose("AddShippingMethodToCartUseCase", "Error adding shipping method to cart [${msg}]")
    return ResultState.Error(reason = BaseError(""))
  }
}
