/*
 * Holds a place suggested for a voucher code, with a radius and coordinates kept as nullable
 * strings.
 */
package com.norvino.beneficiary.data.vouchers.persistency

internal data class PlaceSuggestionEntity(
    var voucherCode: String,
    var name: String,
    var description: String?,
    var radius: Double,
    var latitude: String?,
    var longitude: String?,
    var timestamp: Long?
)
