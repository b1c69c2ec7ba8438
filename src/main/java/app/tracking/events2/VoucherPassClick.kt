package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Tracking event for a box pass click. Unlike the description event, trackingScreen may be
 * explicitly passed as null here.
 */
data class VoucherPassClick(
    val productId: String?,
    override val trackingScreen: AnalyticsScreen? = AnalyticsScreen.BOX_OPTIONS
) : TrackingEvent(
    trackingScreen = trackingScreen,
    action = "Box Pass Click",
    subAction = "box_pass_click",
    parameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
    )
)
