package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Tracking event fired when the voucher description is expanded. A null productId is sent through
 * valueOrNotAvailable rather than dropped from the parameters.
 */
data class VoucherDescriptionExpanded(
    val productId: String?,
    override val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_OPTIONS
) : TrackingEvent(
    trackingScreen = trackingScreen,
    action = "Menu Items",
    subAction = "voucher_description_expand",
    category = "Box Viewed",
    label = "Voucher Description Expand",
    parameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
    )
)
