/*
 * Builds the box pass click tracking event, sending the product id through valueOrNotAvailable
 * under PRODUCT_BOX_ID; unlike VoucherDescriptionExpanded, its screen may be null and defaults to
 * BOX_OPTIONS.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class VoucherPassClick(
    val productId: String?,
    val trackingScreen: AnalyticsScreen? = AnalyticsScreen.BOX_OPTIONS
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Box Pass Click",
    eventTrigger = "box_pass_click",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
    )
)
