/*
 * Holds the product section of a voucher details payload as an immutable data class that
 * kotlinx.serialization decodes, with nested Image, Universe and Country values.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and the three flags lack defaults, so decoding fails when any of them is missing, while
 * every other key may be absent and then reads as null; SerialName fixes the wire keys, so
 * renaming a property does not change the format.
 */
@Serializable
data class VoucherDetailsProduct(
    @SerialName("id")
    val id: String,
    @SerialName("isReservable")
    val isReservable: Boolean,
    @SerialName("isMixed")
    val isMixed: Boolean,
    @SerialName("isExchangeOnly")
    val isExchangeOnly: Boolean,
    @SerialName("name")
    val name: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("customType")
    val customType: String? = null,
    @SerialName("partnerId")
    val partnerId: String? = null,
    @SerialName("minimumBookingDuration")
    val minimumBookingDuration: Int? = null,
    @SerialName("personCount")
    val personCount: String? = null,
    @SerialName("images")
    val images: List<Image>? = null,
    @SerialName("universe")
    val universe: Universe? = null,
    @SerialName("countries")
    val countries: List<Country>? = null,
    @SerialName("activityCount")
    val activityCount: Int? = null,
    @SerialName("type")
    val type: String? = null
)
