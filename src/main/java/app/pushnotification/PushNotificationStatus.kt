/*
 * Tracking event that reports a boolean push notification status as "allowed" or "denied".
 */
package app.pushnotification

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent

/**
 * Uses the same category and trigger as PushNotificationEvents, so only its status parameter sets
 * it apart.
 */
data class PushNotificationStatus(
    private val status: Boolean
) : TrackingEvent(
    eventCategory = "Push Notification: Selected",
    eventTrigger = "notification_selected",
    extraParameters = mapOf(
        AnalyticsParameter.NOTIFICATION_STATUS.parameterName to if (status) "allowed" else "denied"
    )
)
