package app.actions

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent

/**
 * Tracking event whose missing title, message or button text is recorded through
 * valueOrNotAvailable rather than dropped.
 */
data class AlertPresentedAction(val title: String? = null, val message: String? = null, val clickedButton: String) : TrackingEvent(label = "Alert Presented", eventName = "alert_presented", data = hashMapOf(AnalyticsParameter.TITLE.parameterName to valueOrNotAvailable(title), AnalyticsParameter.MESSAGE.parameterName to valueOrNotAvailable(message), AnalyticsParameter.ACTION.parameterName to valueOrNotAvailable(clickedButton)))
