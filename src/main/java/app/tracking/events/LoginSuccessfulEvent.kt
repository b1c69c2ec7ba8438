/*
 * Tracking event for a completed login, on the login screen by default; the nullable UUID goes
 * through valueOrNotAvailable into the completed-login user id parameter.
 */
package app.tracking.events

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class LoginSuccessfulEvent(
    val UUID: String?,
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.LOGIN
) : TrackingEvent(
    trackingScreen,
    "Login Completed",
    "login_completed",
    extraParameters = mapOf(
        AnalyticsParameter.LOGIN_COMPLETED_USER_ID.parameterName to valueOrNotAvailable(UUID)
    )
)
