/*
 * Declares suspending cart and checkout calls, each wrapping its outcome in ResultState: cart
 * summary, promo code updates, pricing, order creation, and fetching and submitting payment
 * details.
 */
package cart.service

import app.checkout.CustomerDetailsInfo
import app.checkout2.ShippingConfig
import app.order.LanguageTag
import app.order.OrderIntent
import app.order.OrderRequest
import app.order.PromoCodeRequest
import app.order.PromoCodeResponse
import app.util.ResultState

interface CartApi {

    suspend fun getCartSummary(): ResultState<ShippingConfig>

    suspend fun updateCart(request: PromoCodeRequest): ResultState<PromoCodeResponse>

    /**
     * Returns Unit on success, so callers learn only whether pricing succeeded.
     */
    suspend fun getCartPrice(cartId: String, country: String, language: String): ResultState<Unit>

    suspend fun createOrder(orderRequest: OrderRequest): ResultState<OrderIntent>

    suspend fun getPaymentInfo(): ResultState<CustomerDetailsInfo>

    suspend fun addExperienceToCart(cartId: String, request: LanguageTag): ResultState<Unit>

    suspend fun submitPayment(info: CustomerDetailsInfo): ResultState<Unit>
}
