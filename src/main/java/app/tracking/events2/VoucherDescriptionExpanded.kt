/*
 * Builds the tracking event sent when a voucher description is expanded, with the fixed Menu Items
 * category and Box Viewed action, BOX_OPTIONS as the default screen, and the product id passed
 * through valueOrNotAvailable under PRODUCT_BOX_ID.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class VoucherDescriptionExpanded(
    val productId: String?,
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_OPTIONS
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Menu Items",
    eventTrigger = "voucher_description_expand",
    eventAction = "Box Viewed",
    eventLabel = "Voucher Description Expand",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
    )
)
