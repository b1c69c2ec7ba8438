/*
 * Builds a menu-item click tracking event whose only extra parameter is the product box id, passed
 * through valueOrNotAvailable so that a null id still yields an entry.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class AboutThisVoucherClicked(
  private val productId: String?,
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Menu Items",
  eventTrigger = "about_this_box_click",
  eventAction = "Box Viewed",
  eventLabel = "Box Viewed",
  extraParameters = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
  )
)
