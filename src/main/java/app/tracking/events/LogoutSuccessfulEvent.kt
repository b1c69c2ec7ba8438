/*
 * Tracking event for a completed logout; it passes no screen and reports the user id under the
 * completed-login user id parameter.
 */
package app.tracking.events

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent

data class LogoutSuccessfulEvent(
    val UUID: String?
) : TrackingEvent(
    eventCategory = "Logout Completed",
    eventTrigger = "logout_completed",
    extraParameters = mapOf(
        AnalyticsParameter.LOGIN_COMPLETED_USER_ID.parameterName to valueOrNotAvailable(UUID)
    )
)
