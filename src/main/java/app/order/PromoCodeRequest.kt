/*
 * Bundles a promo code with the locale, currency, product price, cart lines and shipping; the
 * customer email may be null.
 */
package app.order

import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

data class PromoCodeRequest(
    val code: String,
    val country: String,
    val language: String,
    val currencyCode: String,
    val productPrice: PriceLegacy,
    val orderLines: List<CartLine>,
    val shipping: OrderShipping,
    val customerEmail: String?,
)
