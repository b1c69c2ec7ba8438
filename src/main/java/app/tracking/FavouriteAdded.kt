package app.tracking

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Event: an activity is added to favourites
 */
data class FavouriteAdded(
    private val voucherId: String?,
    private val activityId: String?,
    private val trackingScreen: AnalyticsScreen
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Favourite Added",
    eventTrigger = "favourite_added",
    extraParameters = mapOf(
        AnalyticsParameter.BOX_ID.parameterName to valueOrNotAvailable(voucherId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId)
    )
)
