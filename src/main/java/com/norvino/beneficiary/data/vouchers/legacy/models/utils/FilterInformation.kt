/*
 * Sorts a possibly null filter into search, predictive or self-redeem and derives query text,
 * display text, coordinates and radius from whichever kind applies. On null the kind checks return
 * false, isEmpty returns true and the getters return null.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.utils

import com.norvino.beneficiary.data.vouchers.legacy.models.box.FilterInformation
import app.support.toCoordinateString
/**
 * A filter that has only coordinates and radius, with no name or search term, still counts as
 * empty.
 */
fun FilterInformation?.isEmpty(): Boolean = this == null || !isSearch() && !isPredictive()

/**
 * A search term wins. Otherwise a self-redeem filter returns its own searchTerm, which may be
 * blank or null.
 */
fun FilterInformation?.getQueryText(): String? = when {
    isSearch() -> this?.searchTerm
    isSelfRedeem() -> this?.searchTerm
    else -> null
}

fun FilterInformation?.getDisplayText(): String? = when {
    isSearch() -> this?.searchTerm
    isPredictive() -> this?.name
    else -> null
}

fun FilterInformation?.getCoordinates(): String? = if (this != null && (isPredictive() || isSelfRedeem())) {
    coordinates?.toCoordinateString()
} else null

fun FilterInformation?.getRadius(): String? = when {
    isPredictive() && this?.radius != null -> this.radius
    isSelfRedeem() && this?.radius != null -> this.radius
    else -> null
}

fun FilterInformation?.isSearch(): Boolean {
    return this != null && this.searchTerm?.isNotBlank() == true
}

fun FilterInformation?.isPredictive(): Boolean = this != null
        && this.name != null
        && this.coordinates != null
        && this.radius != null

/**
 * Any predictive filter also passes this check, because it uses the same conditions minus the
 * name.
 */
fun FilterInformation?.isSelfRedeem(): Boolean = this != null
        && this.coordinates != null
        && this.radius != null
