/*
 * Defines the tracking event for a tap that calls the activity's partner, reported from the
 * activity detail screen by default.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * productId is sent twice, under PRODUCT_BOX_ID and PARTNER_CALL_BOX_ID. activityId goes under
 * EXPERIENCE_ID rather than the PRODUCT_ACTIVITY_ID key used by the booking events.
 */
data class PartnerCallClick(
    private val productId: String?,
    private val partnerId: String?,
    private val activityId: String?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.ACTIVITY_DETAIL,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Partner Called",
    eventTrigger = "partner_called",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.EXPERIENCE_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.PARTNER_CALL_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PARTNER_CALL_PARTNER_ID.parameterName to valueOrNotAvailable(partnerId),
    ),
)
