/*
 * Product details for a voucher; only id is required, all else defaults to null.
 */
package com.norvino.smartboxbeneficiary.api.model

/**
 * Generated equals and hashCode compare the array fields by reference, not content.
 */
data class VoucherDetailsProduct(
    val id: String,
    val name: String? = null,
    val description: String? = null,
    val isReservable: Boolean? = null,
    val isMixed: Boolean? = null,
    val isExchangeOnly: Boolean? = null,
    val customType: String? = null,
    val images: Array<Image>? = null,
    val universe: Universe? = null,
    val countries: Array<Country>? = null
)
