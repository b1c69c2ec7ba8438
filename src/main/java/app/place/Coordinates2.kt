/*
 * Holds a latitude/longitude pair as a serializable value and builds it from nullable Double or
 * BigDecimal inputs, treating a missing value as 0.0 and rejecting a pair where either coordinate
 * is zero.
 */
package app.place

import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.model.Coordinates")
data class Coordinates2(val latitude: Double, val longitude: Double) {

    /**
     * Returns these coordinates as a `latitude,longitude` string.
     */
    fun formatCoordinates(): String {
        // There are no spaces, so latitude 12.5 and longitude -3.25 give 12.5,-3.25.
        return "${latitude},${longitude}"
    }

    override fun toString(): String {
        return "Coordinates(latitude=$latitude, longitude=$longitude)"
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /** Returns null when either value is missing or zero. */
        fun fromDoubles(latitude: Double?, longitude: Double?): Coordinates2? {
            val coordinates = Coordinates2(
                latitude = latitude ?: 0.0,
                longitude = longitude ?: 0.0,
            )

            // A genuine zero also yields null, so a point on the equator is rejected:
            // fromDoubles(0.0, 10.0) returns null.
            return if (coordinates.latitude == 0.0 || coordinates.longitude == 0.0) {
                null
            } else {
                coordinates
            }
        }

        /** Returns null when either value is missing or zero. */
        fun fromBigDecimals(latitude: BigDecimal?, longitude: BigDecimal?): Coordinates2? {
            val coordinates = Coordinates2(
                latitude = latitude?.toDouble() ?: 0.0,
                longitude = longitude?.toDouble() ?: 0.0,
            )

            return if (coordinates.latitude == 0.0 || coordinates.longitude == 0.0) {
                null
            } else {
                coordinates
            }
        }
    }
}
