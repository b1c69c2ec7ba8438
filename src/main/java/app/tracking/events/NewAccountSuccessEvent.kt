/*
 * Module-internal tracking event for a created account, on the beneficiary registration screen by
 * default; the nullable UUID goes through valueOrNotAvailable as the success user id.
 */
package app.tracking.events

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

internal data class NewAccountSuccessEvent(
    val UUID: String?,
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.REGISTER_BENEFICIARY
) : TrackingEvent(
    trackingScreen,
    "New Account Completed",
    "new_account_completed",
    extraParameters = mapOf(
        AnalyticsParameter.NEW_ACCOUNT_SUCCESS_USER_ID.parameterName to valueOrNotAvailable(UUID)
    )
)
