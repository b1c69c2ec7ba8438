/*
 * Moshi adapter that stores a Location as a "longitude,latitude" string and parses it back.
 */
package com.norvino.smartboxbeneficiary.api.infrastructure

import android.location.Location
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LocationAdapter {

    @FromJson
    fun fromJson(locationString: String): Location {
        val locationArray = locationString.split(",")
        return Location("").apply {

            // Input that does not split into exactly two parts, or whose parts fail to parse,
            // yields a Location with default coordinates; "13.4,52.5" gives longitude 13.4,
            // latitude 52.5.
            if (locationArray.size == 2) {
                try {
                    val longitude = locationArray[0].toDouble()
                    val latitude = locationArray[1].toDouble()

                    this.longitude = longitude
                    this.latitude = latitude
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }
    }

    @ToJson
    fun toJson(location: Location): String {
        return "${location.longitude},${location.latitude}"
    }

    companion object
}
