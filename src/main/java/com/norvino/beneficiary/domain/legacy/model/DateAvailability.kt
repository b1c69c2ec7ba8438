/*
 * Holds one date's day and stay availability with its price. Every property is required, so JSON
 * lacking any of them fails to parse.
 */
package com.norvino.beneficiary.domain.legacy.model

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
data class DateAvailability(val date: LocalDate, val dayStatus: AvailabilityStatus, val stayStatus: AvailabilityStatus, val price: PriceLegacy) {

    enum class AvailabilityStatus {
        PROVISIONAL, AVAILABLE, UNAVAILABLE
    }
}
