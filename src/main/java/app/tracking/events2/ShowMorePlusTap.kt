/*
 * Show-more tap event that uses the same eventTrigger and eventAction as ShowMoreTap, so only
 * eventLabel tells the two apart.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Defaults to the box details screen.
 */
data class ShowMorePlusTap(
  private val voucherCode: String?,
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Menu Items",
  eventTrigger = "showMore_tapped",
  eventAction = "Show More tap",
  eventLabel = "SBX Plus Show More CTA - tap",
  extraParameters = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(voucherCode)
  )
)
