/*
 * Records a completed retail login as a tracking event. It carries the same two parameters as the
 * login-attempt event: the urn and the automatic flag.
 */
package app.analytics2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * isAutomaticAttempt defaults to false, so callers that omit it report the login as not automatic,
 * sent as the string "false".
 */
data class RetailLoginComplete(
        val urn: String,
        val isAutomaticAttempt: Boolean = false,
        val trackingScreen: AnalyticsScreen = AnalyticsScreen.RETAIL_LOGIN
) : TrackingEvent(
        trackingScreen = trackingScreen,
        eventCategory = "Retail Asst. Login Complete",
        eventTrigger = "retail_ass_login_complete",
        extraParameters = mapOf(
                AnalyticsParameter.RETAIL_ASSISTANT_URN.parameterName to valueOrNotAvailable(urn),
                AnalyticsParameter.RETAIL_ASSISTANT_EVENT_TRIGGERED_AUTOMATICALLY.parameterName to valueOrNotAvailable(isAutomaticAttempt.toString())
        )
)
