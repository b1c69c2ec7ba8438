/*
 * Declares the cart and checkout operations that use cases call: observing, creating, summarising
 * and recreating a cart, changing items and shipping methods, and submitting payment or placing an
 * order. Most calls return ResultState, but submitPayment returns a nullable OrderCreation. Calls
 * that depend on locale take language and country codes, which the shown use cases pass in
 * lowercase and uppercase.
 */
package app.cart

import app.cart2.Cart
import app.cart2.CartShippingData
import cart.CartInformationData
import app.checkout2.OrderSummary
import app.checkout2.ShippingOption2
import app.order2.OrderCreation
import app.payment.CheckOutUseCase
import app.util.ResultState
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import kotlinx.coroutines.flow.StateFlow

interface CartRepository {
  /**
   * Exposes the cart as a StateFlow whose value may be null.
   */
  fun observeCart(): StateFlow<Cart?>

  suspend fun createCart(
    request: CreateCartUseCase.CreateCartRequest
  ): ResultState<Cart>

  suspend fun getCartSummary(cartId: String, language: String, country: String): ResultState<CartInformationData>

  suspend fun updateCartItem(
    cartId: String,
    itemId: String,
    productId: String,
    language: String,
    country: String,
    isEbox: Boolean,
  ): ResultState<CartShippingData>

  suspend fun addShippingMethod(
    cartId: String,
    productId: String,
    carrierCode: String,
    methodCode: String,
    language: String,
    country: String,
  ): ResultState<CartShippingData>

  suspend fun getCartItems(cartId: String, language: String, country: String): ResultState<List<ShippingOption2>>

  /**
   * Called by CartRecreationUseCase with the order summary it receives.
   */
  suspend fun reCreateCart(orderSummary: OrderSummary, language: String, country: String): ResultState<CartInformationData>

  /**
   * AddShippingMethodToCartUseCase checks this first and recreates the cart when it returns true.
   */
  suspend fun isCartEmpty() : Boolean

  suspend fun submitPayment(
    paymentData: CheckOutUseCase.PaymentData,
    totalOrderCost: PriceLegacy,
    cartId: String,
    language: String,
    country: String
  ): OrderCreation?

  suspend fun placeOrder(
    paymentData: CheckOutUseCase.PaymentData,
    totalOrderCost:  PriceLegacy,
    cartId: String,
    language: String,
    country: String
  ): ResultState<OrderCreation>

  fun clear()
}
