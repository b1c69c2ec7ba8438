/*
 * Tracking event for an attempt to create an account, tagged with the beneficiary registration
 * screen by default.
 */
package app.tracking.events

import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class NewAccountAttemptAction(
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.REGISTER_BENEFICIARY,
) : TrackingEvent(
    trackingScreen,
    "New Account Attempt",
    "new_account_attempt")
