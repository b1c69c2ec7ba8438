/*
 * Defines the internal tracking event for opening an activity's reviews list, tagged with where
 * the list was opened from.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * The screen defaults to ACTIVITY_DETAIL. activityId cannot be null here, and source goes into the
 * map as given, without valueOrNotAvailable.
 */
internal data class OpenReviewsList(
    private val productId: String?,
    private val activityId: String,
    private val source: String,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.ACTIVITY_DETAIL,
) : TrackingEvent(
        trackingScreen    = trackingScreen,
        eventCategory  = "Open Reviews List",
        eventTrigger    = "open_reviews_list",
        extraParameters = mapOf(
            AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
            AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
            AnalyticsParameter.REVIEWS_SOURCE.parameterName to source,
        ),
    )
