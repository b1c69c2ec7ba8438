package com.norvino.beneficiary.data.vouchers.legacy.models.box

import android.location.Location
import android.os.Parcelable
import org.threeten.bp.LocalDate
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A search filter together with the time it was set; the most recent one is picked by [getLatestFilterInformation].
 */
@Parcelize
data class FilterInformation(
    val searchTerm: String? = null,
    val name: String? = null,
    val coordinates: Location? = null,
    val radius: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val checkIn: LocalDate? = null,
    val checkOut: LocalDate? = null
) : Parcelable, Serializable {
    companion object {
        fun getLatestFilterInformation(
            first: FilterInformation,
            second: FilterInformation
        ): FilterInformation {
            // The comparator returns 0 for equal filters and otherwise compares timestamps, so
            // ties and equal filters give second.
            return if (0 >= FilterInformationComparator.compare(
                    first,
                    second
                )
            ) second else first // second if it is at least as recent as first, otherwise first.
        }
    }

    fun hasSearchTermOrName(): Boolean {
        return !searchTerm.isNullOrBlank() || !name.isNullOrBlank()
    }

    /**
     * checkIn and checkOut are left out of this text.
     */
    override fun toString(): String {
        return "FilterInformation(searchTerm=$searchTerm, name=$name, coordinates=$coordinates, radius=$radius, timestamp=$timestamp)"
    }

    /**
     * Zeroes the timestamp and drops checkIn and checkOut, so copies of one search compare equal
     * and sort as oldest.
     */
    fun withNoTimeStamp() =
        FilterInformation(
            searchTerm = searchTerm,
            name = name,
            coordinates = coordinates,
            radius = radius,
            timestamp = 0
        )
}
