/*
 * Models the product details returned for a voucher as a kotlinx serializable value, where only id
 * is required.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Every field except id defaults to null, so decoding accepts input that omits them; input without
 * id fails to decode.
 */
@Serializable
data class ProductDetailsByVoucher(
    val id: String,
    val name: String? = null,
    val description: String? = null,
    val isReservable: Boolean? = null,
    val isMixed: Boolean? = null,
    val isExchangeOnly: Boolean? = null,
    val customType: String? = null,
    val partnerId: String? = null,
    val minimumBookingDuration: Int? = null,
    val personCount: String? = null,
    val images: List<Image>? = null,
    val universe: Universe? = null,
    val countries: List<Country>? = null,
    val activityCount: Int? = null
)
