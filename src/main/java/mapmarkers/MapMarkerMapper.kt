/*
 * Converts MapActivity values into map pins, either one pin per activity or one cluster pin for a
 * group, and into detail-card models. Ids prefer sku over id throughout, and null coordinates go
 * through orZero, so a pin is still built.
 */
package mapmarkers

import activity.model.Activity2.MapActivity
import app.util.orFalse
import com.google.android.gms.maps.model.LatLng
import com.norvino.beneficiary.core.utils.orZero
import data.rating.BrandRating
import data.rating.TripAdvisorRating
import java.util.Locale

object MapMarkerMapper {

    /**
     * Needs a non-empty list, since the position comes from activities[0]; isPlus is true only
     * when every activity is plus, and prices stay null because the group has no single price.
     */
    fun toClusterMarker(activities: List<MapActivity>): MapMarker {
        val markerActivitiesIds = activities.map { it.sku ?: it.id }
        return MapMarker(
            activitiesIds = markerActivitiesIds,
            isPlus = activities.all { it.isPlusActivity },
            price = null,
            extraNightPrice = null,
            totalPrice = null,
            latLong = LatLng(
                activities[0].partner.location.coordinates?.latitude.orZero(),
                activities[0].partner.location.coordinates?.longitude.orZero()
            )
        )
    }

    fun toMarker(activity: MapActivity) = MapMarker(
        activitiesIds = listOf(activity.sku ?: activity.id),
        price = activity.price,
        isPlus = activity.isPlusActivity,
        extraNightPrice = activity.extraNightPrice,
        totalPrice = activity.totalPrice,
        latLong = LatLng(
            activity.partner.location.coordinates?.latitude.orZero(),
            activity.partner.location.coordinates?.longitude.orZero()
        )
    )

    /**
     * Missing name and image become empty strings; a brand rating is built only when a rating
     * exists and a TripAdvisor rating only when an icon URL exists, with review counts passed
     * through orZero.
     */
    fun toDetails(activity: MapActivity, isFavorite: Boolean, locale: Locale) = MapMarkerDetails(
        isLoading = false,
        id = activity.sku ?: activity.id,
        name = activity.name ?: "",
        location = activity.partner.describeLocationMinimal(),
        isInstantBooking = activity.isInstantBooking.orFalse(),
        brandRating = activity.rating?.let { BrandRating(it.toFloat(), activity.reviewsCount.orZero) },
        tripAdvisorRating = activity.partner.tripAdvisorIconUrl?.let {
            TripAdvisorRating(it, activity.partner.tripAdvisorReviewCount.orZero)
        },
        imageUrl = activity.image ?: "",
        price = activity.totalPrice.formatCurrency(locale),
        isFavourite = isFavorite,
        isPlus = activity.isPlusActivity
    )
}
