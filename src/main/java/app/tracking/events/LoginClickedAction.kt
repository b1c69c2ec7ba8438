/*
 * Tracking event for a login click, tagged with the login screen unless another is given.
 */
package app.tracking.events

import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class LoginClickedAction(
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.LOGIN
) : TrackingEvent(
    trackingScreen,
    "Login Click",
    "log_in_click")
