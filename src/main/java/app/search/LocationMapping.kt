/*
 * Converts an API location suggestion into a BookingSearchLocation, copying the text fields,
 * widening the radius to Double and building Coordinates2 from BigDecimal values.
 */
package app.search

import app.place.Coordinates2
import app.search2.BookingSearchLocation
import com.norvino.beneficiary.api.model.SuggestionsLocationsItem

/**
 * Maps a SuggestionsLocationsItem (from the API) to a BookingSearchLocation.
 */

fun SuggestionsLocationsItem.toSearchLocation(): BookingSearchLocation {
    // Going through toString keeps the printed digits of each coordinate in the BigDecimal.
    return BookingSearchLocation(
        name = this.name,
        description = this.description,
        qualifiedName = this.qualifiedName,
        radius = this.radius.toDouble(),
        coordinates = Coordinates2.fromBigDecimals(
            latitude = java.math.BigDecimal(this.location.lat.toString()),
            longitude = java.math.BigDecimal(this.location.lon.toString())
        )
    )
}
