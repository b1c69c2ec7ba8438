/*
 * Holds the criteria of a search filter, namely search term, name, location and radius kept as a
 * string, along with the creation time in milliseconds, and passes them between Android components
 * as a Parcelable. The custom copy keeps any field whose new value is null, and it keeps the
 * timestamp unless asked to refresh it. Equality compares all five fields, while withoutTimestamp
 * zeroes the time so that filters can be compared on their criteria alone. max chooses between two
 * filters using InformationComparator.
 */
package com.norvino.smartboxbeneficiary.models.box

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.utils.comparators.InformationComparator
import java.io.Serializable

data class FilterInformation(
    val searchTerm: String? = null,
    val name: String? = null,
    val coordinates: Location? = null,
    val radius: String? = null,
    val timestamp: Long = System.currentTimeMillis()
) : Parcelable, Serializable {

    /**
     * A null argument means keep the current value, so this overload cannot clear a field. For
     * example, copy(newName = "Wine") on a filter with searchTerm "x" returns searchTerm "x", name
     * "Wine" and the old timestamp.
     */
    fun copy(
        newSearchTerm: String? = null,
        newName: String? = null,
        newCoordinates: Location? = null,
        newRadius: String? = null,
        resetTimestamp: Boolean = false
    ): FilterInformation {
        return FilterInformation(
            newSearchTerm ?: this.searchTerm,
            newName ?: this.name,
            newCoordinates ?: this.coordinates,
            newRadius ?: this.radius,
            if (resetTimestamp) {
                System.currentTimeMillis()
            } else {
                this.timestamp
            }
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilterInformation

        if (searchTerm != other.searchTerm) return false
        if (name != other.name) return false
        if (coordinates != other.coordinates) return false
        if (radius != other.radius) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    fun withoutTimestamp(): FilterInformation {
        // Fixing the time at 0 makes two results of this call equal under equals whenever their
        // criteria match, even if the filters were created at different moments.
        return FilterInformation(searchTerm, name, coordinates, radius, 0L)
    }

    // The timestamp is left out of the hash.
    override fun hashCode(): Int {
        var result = searchTerm?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + (radius?.hashCode() ?: 0)
        return result
    }

    override fun describeContents() = 0

    /**
     * Fields are written in the same order that createFromParcel reads them, so reordering either
     * side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(searchTerm)
        writeString(name)
        writeParcelable(coordinates, flags)
        writeString(radius)
        writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterInformation> = object : Parcelable.Creator<FilterInformation> {
            override fun createFromParcel(source: Parcel): FilterInformation = FilterInformation(
                source.readString(),
                source.readString(),
                source.readParcelable<Location>(FilterInformation::class.java.classLoader),
                source.readString(),
                source.readLong()
            )
            override fun newArray(size: Int): Array<FilterInformation?> = arrayOfNulls(size)
        }

        // Returns the filter ranked higher by the comparator; on a tie the second one wins.
        fun max(first: FilterInformation, second: FilterInformation): FilterInformation {
            return if (InformationComparator.comparator.compare(
                    first,
                    second
                ) <= 0
            ) second else first
        }
    }
}
