/*
 * Box Viewed event on the box details screen by default, carrying only the product id; unlike the
 * menu-item events it sets no eventAction or eventLabel.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class VoucherViewedAction(
  private val productId: String?,
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS,
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Box Viewed",
  eventTrigger = "box_viewed",
  extraParameters = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
  )
)
