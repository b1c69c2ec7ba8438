/*
 * Holds a voucher's recent location search and converts between it and BookingSearchLocation.
 * Converting back stamps the current time.
 */
package com.norvino.beneficiary.data.entity

import com.norvino.beneficiary.core.utils.orZero

import app.search2.BookingSearchLocation
import app.place.Coordinates2

import org.threeten.bp.LocalDateTime

data class RecentSearchEntity(
    val voucherId: String,
    val name: String,
    val description: String?,
    val qualifiedName: String,
    val radius: Double,
    val latitude: Double?,
    val longitude: Double?,
    val createdAt: LocalDateTime
) {
    fun toSearchRequest(): BookingSearchLocation {
        return BookingSearchLocation(name,
            description,
            qualifiedName,
            radius,
            Coordinates2.fromDoubles(latitude, longitude))
    }

    companion object {
        /**
         * Declared inside the companion, so callers need this extension in scope, for example
         * through an import. A null qualifiedName becomes an empty string through orEmpty.
         */
        fun BookingSearchLocation.fromSearchRequest(voucherId: String): RecentSearchEntity =
            RecentSearchEntity(voucherId,
                name,
                description,
                qualifiedName.orEmpty(),
                radius.orZero(),
                coordinates?.latitude,
                coordinates?.longitude,
                LocalDateTime.now())
    }
}
