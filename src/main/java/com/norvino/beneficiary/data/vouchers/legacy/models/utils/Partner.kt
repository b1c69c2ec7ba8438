/*
 * Formats a possibly null partner into comma-separated address strings of differing detail and
 * into a map position. Each builder passes chosen fields in a fixed order to appendWithSeparator
 * with ", ". A null partner gives an empty string.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.utils

import com.google.android.gms.maps.model.LatLng
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Partner
import app.util.appendWithSeparator
fun Partner?.getAddress(): String {
    if (this == null) return ""
    return StringBuilder().apply {
        appendWithSeparator(this@getAddress.address, ", ")
        appendWithSeparator(this@getAddress.city, ", ")
        appendWithSeparator(this@getAddress.postalCode, ", ")
        appendWithSeparator(this@getAddress.regionName, ", ")
    }.toString()
}

/**
 * Same as getAddress, but without the postal code.
 */
fun Partner?.getShortAddress(): String {
    if (this == null) return ""
    return StringBuilder().apply {
        appendWithSeparator(this@getShortAddress.address, ", ")
        appendWithSeparator(this@getShortAddress.city, ", ")
        appendWithSeparator(this@getShortAddress.regionName, ", ")
    }.toString()
}

/**
 * Adds the partner name ahead of the fields that getAddress uses.
 */
fun Partner?.getFullAddress(): String {
    if (this == null) return ""
    return StringBuilder().apply {
        appendWithSeparator(this@getFullAddress.name, ", ")
        appendWithSeparator(this@getFullAddress.address, ", ")
        appendWithSeparator(this@getFullAddress.city, ", ")
        appendWithSeparator(this@getFullAddress.postalCode, ", ")
        appendWithSeparator(this@getFullAddress.regionName, ", ")
    }.toString()
}

fun Partner?.getRegion(): String {
    if (this == null) return ""
    return StringBuilder().apply {
        appendWithSeparator(this@getRegion.city, ", ")
        appendWithSeparator(this@getRegion.regionName, ", ")
    }.toString()
}

/**
 * A null partner, latitude or longitude falls back to 0.0, so a missing position becomes
 * LatLng(0.0, 0.0) instead of failing.
 */
fun Partner?.getMapCoordinates(): LatLng {
    return LatLng(this?.latitude?.toDouble() ?: 0.0, this?.longitude?.toDouble() ?: 0.0)
}
