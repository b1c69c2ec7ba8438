/*
 * Records a failed retail login as a tracking event. It adds the failure message to the urn and
 * automatic-flag parameters used by the attempt and complete events.
 */
package app.analytics2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * message is sent under PRODUCT_BOX_CODE_FAILED_REASON, the same key the box-scan and manual-entry
 * failure events use, so failure reasons share one parameter name.
 */
data class RetailLoginFailed(
        val urn: String,
        val message: String?,
        val isAutomaticAttempt: Boolean = false,
        val trackingScreen: AnalyticsScreen = AnalyticsScreen.RETAIL_LOGIN
) : TrackingEvent(
        trackingScreen = trackingScreen,
        eventCategory = "Retail Asst. Login Failed",
        eventTrigger = "retail_ass_login_failed",
        extraParameters = mapOf(
                AnalyticsParameter.RETAIL_ASSISTANT_URN.parameterName to valueOrNotAvailable(urn),
                AnalyticsParameter.RETAIL_ASSISTANT_EVENT_TRIGGERED_AUTOMATICALLY.parameterName to valueOrNotAvailable(isAutomaticAttempt.toString()),
                AnalyticsParameter.PRODUCT_BOX_CODE_FAILED_REASON.parameterName to valueOrNotAvailable(message)
        )
)
