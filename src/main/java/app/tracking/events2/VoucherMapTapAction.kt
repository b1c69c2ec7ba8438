/*
 * Tracking event for a tap on the box map, defaulting to the map screen, with the product id as
 * its only box id parameter.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class VoucherMapTapAction(
  private val productId: String?,
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_MAP
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Box Map Tap",
  eventTrigger = "box_map_tap",
  extraParameters = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
  )
)
