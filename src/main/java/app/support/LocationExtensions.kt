/*
 * Formats a location as its latitude and longitude joined by a comma.
 */
package app.support

import android.location.Location

fun Location.toCoordinateString(): String {
    return "$latitude,$longitude"
}
