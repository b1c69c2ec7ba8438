/*
 * Converts an Android Location to and from a "longitude,latitude" string.
 */
package com.norvino.beneficiary.data.moshi.adapters

import android.location.Location
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LocationAdapter {
  @FromJson fun fromJson(locationString: String): Location {
    val locationSplit = locationString.split(",")
    val location = Location("")

    // Input without exactly one comma, or with a part that is not a number, returns a Location
    // without these coordinates set; "2.35,48.85" sets longitude 2.35 and latitude 48.85.
    if (locationSplit.size == 2) {
      runCatching {
        val longitude = locationSplit[0].toDouble()
        val latitude = locationSplit[1].toDouble()

        location.longitude = longitude
        location.latitude = latitude
      }
    }
    return location
  }

  @ToJson fun toJson(location: Location): String = "${location.longitude},${location.latitude}"

  companion object
}
