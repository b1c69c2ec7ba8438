package app.tracking

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Event: a favourite activity is viewed
 */
data class FavouritesActivityViewed(
    private val voucherId: String?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "View Favourite",
    eventTrigger = "view_favourite_click",
    extraParameters = mapOf(
        AnalyticsParameter.BOX_ID.parameterName to valueOrNotAvailable(voucherId)
    )
)
