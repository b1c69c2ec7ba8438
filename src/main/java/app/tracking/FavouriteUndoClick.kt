package app.tracking

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Event: Favourite undo button clicked
 */
data class FavouriteUndoClick(
    private val voucherId: String?,
    private val activityId: String?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.FAVOURITES
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Favourite Undo",
    eventTrigger = "favourite_undo_click",
    extraParameters = mapOf(
        AnalyticsParameter.BOX_ID.parameterName to valueOrNotAvailable(voucherId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId)
    )
)
