/*
 * Defines the tracking event for the source box on the upsell activity details screen.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Closing and tapping share one trigger and one action, and only eventLabel tells them apart. It
 * is "closed" when closed is true and "tapped" otherwise.
 */
data class SourceBoxEvent(
    private val voucherId: String?,
    private val closed: Boolean,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Source Box",
    eventTrigger = "sourceBox_displayed",
    eventLabel = if (closed) "closed" else "tapped",
    eventAction = "Source Box Displayed",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(voucherId)
    )
)
