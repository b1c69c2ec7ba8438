/*
 * Tracking event for a login attempt, tagged with the login screen unless another is given.
 */
package app.tracking.events

import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class LoginAttemptAction(
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.LOGIN
) : TrackingEvent(
        trackingScreen,
        "Login Attempt",
        "login_attempt")
