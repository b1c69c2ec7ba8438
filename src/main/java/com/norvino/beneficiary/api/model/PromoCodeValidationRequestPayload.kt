/*
 * Serializable request body that sends a promo code with brand, locale, currency, order lines and
 * shipping for validation; customerEmail is optional and defaults to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PromoCodeValidationRequestPayload(
    val code: String,
    val brand: String,
    val country: String,
    val language: String,
    val currencyCode: String,
    val orderLines: List<PromoCodeValidationOrderLine>,
    val shipping: OrderCreationShipping,
    val customerEmail: String? = null
)
