/*
 * Module-internal tracking event for a failed account creation, on the beneficiary registration
 * screen by default; the nullable message goes through valueOrNotAvailable as the failure reason.
 */
package app.tracking.events

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

internal data class NewAccountFailedEvent(
    val message: String?,
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.REGISTER_BENEFICIARY
) : TrackingEvent(
    trackingScreen,
    "New Account Failed",
    "new_account_failed",
    extraParameters = mapOf(
        AnalyticsParameter.NEW_ACCOUNT_FAILED_REASON.parameterName to valueOrNotAvailable(message)
    )
)
