/*
 * Defines the tracking event for a presented alert; its title, message and clicked button each go
 * through valueOrNotAvailable into the extra parameters under their analytics keys.
 */
package app.actions

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent

data class AlertPresentedAction(val title: String? = null, val message: String? = null, val clickedButton: String) : TrackingEvent(eventCategory = "Alert Presented", eventTrigger = "alert_presented", extraParameters = hashMapOf(AnalyticsParameter.TITLE.parameterName to valueOrNotAvailable(title), AnalyticsParameter.MESSAGE.parameterName to valueOrNotAvailable(message), AnalyticsParameter.ACTION.parameterName to valueOrNotAvailable(clickedButton)))
