/*
 * Tracking event for a failed login, on the login screen by default; the nullable message goes
 * through valueOrNotAvailable into the login-failed-reason parameter.
 */
package app.tracking.events

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class LoginFailEvent(
    val message: String?,
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.LOGIN
) : TrackingEvent(
    trackingScreen,
    "Login Failed",
    "login_failed",
    extraParameters = mapOf(
        AnalyticsParameter.LOGIN_FAILED_REASON.parameterName to valueOrNotAvailable(message)
    )
)
