/*
 * Carries the display fields of one marker's detail card, with the price as preformatted text and
 * both ratings null when the activity lacks them.
 */
package mapmarkers

import data.rating.BrandRating
import data.rating.TripAdvisorRating

data class MapMarkerDetails(
    val isLoading: Boolean,
    val id: String,
    val name: String,
    val location: String,
    val isInstantBooking: Boolean,
    val brandRating: BrandRating?,
    val tripAdvisorRating: TripAdvisorRating?,
    val imageUrl: String,
    val price: String,
    val isFavourite: Boolean,
    val isPlus: Boolean
)
