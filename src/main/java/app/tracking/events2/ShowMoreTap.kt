/*
 * Menu-item event for the show-more call-to-action tap, defaulting to the box details screen and
 * carrying the product id as its single box id parameter.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class ShowMoreTap(
  private val productId: String?,
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Menu Items",
  eventTrigger = "showMore_tapped",
  eventAction = "Show More tap",
  eventLabel = "Show More CTA - tap",
  extraParameters = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
  )
)
