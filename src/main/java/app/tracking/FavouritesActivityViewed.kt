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
    legacyName = "View Favourite",
    amplitudeName = "view_favourite_click",
    attributes = mapOf(
        AnalyticsParameter.BOX_ID.parameterName to valueOrNotAvailable(voucherId)
    )
)
