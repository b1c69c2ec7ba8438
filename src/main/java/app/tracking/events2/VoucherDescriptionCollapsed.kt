/*
 * Menu-item event for collapsing the voucher description; it reuses the Box Viewed action of the
 * other menu-item events but has its own label, and defaults to the box options screen.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class VoucherDescriptionCollapsed(
  private val productId: String?,
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_OPTIONS
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Menu Items",
  eventTrigger = "voucher_description_collapse",
  eventAction = "Box Viewed",
  eventLabel = "Voucher Description Collapse",
  extraParameters = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
  )
)
