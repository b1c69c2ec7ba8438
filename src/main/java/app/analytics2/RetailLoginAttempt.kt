/*
 * Records a retail login attempt as a tracking event. It sends the urn and whether the attempt was
 * automatic as extra parameters.
 */
package app.analytics2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * urn is non-null here yet still goes through valueOrNotAvailable. The Boolean is turned into its
 * string form, "true" or "false", before it is passed in.
 */
data class RetailLoginAttempt(
        val urn: String,
        val isAutomaticAttempt: Boolean = false,
        val trackingScreen: AnalyticsScreen = AnalyticsScreen.RETAIL_LOGIN
) : TrackingEvent(
        trackingScreen = trackingScreen,
        eventCategory = "Retail Asst. Login Attempt",
        eventTrigger = "retail_ass_login_attempt",
        extraParameters = mapOf(
                AnalyticsParameter.RETAIL_ASSISTANT_URN.parameterName to valueOrNotAvailable(urn),
                AnalyticsParameter.RETAIL_ASSISTANT_EVENT_TRIGGERED_AUTOMATICALLY.parameterName to valueOrNotAvailable(isAutomaticAttempt.toString())
        )
)
