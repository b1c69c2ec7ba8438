/*
 * Reports a view of the cancellation policy overlay; no screen is passed, so TrackingEvent's
 * default applies.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent

/**
 * voucherId is sent under the box-id key, not under a voucher key.
 */
data class CancellationPolicyOverlayViewed(
    val voucherId: String?,
    val activityId: String?
) : TrackingEvent(
    eventCategory = "Cancellation Policy Viewed",
    eventTrigger = "cancellation_policy_overlay_viewed",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(voucherId),
        AnalyticsParameter.EXPERIENCE_ID.parameterName to valueOrNotAvailable(activityId)
    )
)
