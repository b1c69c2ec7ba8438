/*
 * Describes the analytics event sent when the extra night popup is shown, with fixed name strings.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Only the product id is sent, under the box id key through valueOrNotAvailable. The screen
 * defaults to BOX_DETAILS.
 */
data class ExtraNightPopupBottomSheetViewed(
    private val productId: String?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Funnel",
    eventTrigger = "extra_night_popup_viewed",
    eventLabel = "Extra Night Popup Viewed",
    eventAction = "Extra Night Popup Viewed",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
    )
)
