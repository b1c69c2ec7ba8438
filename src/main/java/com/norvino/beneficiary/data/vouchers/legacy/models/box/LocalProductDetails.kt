/*
 * Holds a product's details for local use, with only the id required to build one.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.box

import com.norvino.beneficiary.data.local.LocalCountry
import com.norvino.beneficiary.data.local.LocalImage
import com.norvino.beneficiary.data.local.LocalUniverse

/**
 * Every field except id defaults to null, so an omitted value cannot be told apart from an unknown
 * one.
 */
data class LocalProductDetails(
        val id: String,
        val name: String? = null,
        val description: String? = null,
        val isReservable: Boolean? = null,
        val isMixed: Boolean? = null,
        val isExchangeOnly: Boolean? = null,
        val customType: String? = null,
        val images: List<LocalImage>? = null,
        val universe: LocalUniverse? = null,
        val countries: List<LocalCountry>? = null
)
