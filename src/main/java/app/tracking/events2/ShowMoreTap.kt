package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Shares eventName, contentType and itemID with ShowMorePlusTap; only itemName tells the two taps
 * apart.
 */
data class ShowMoreTap(
  private val productId: String?,
  override val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventName = "Menu Items",
  contentType = "showMore_tapped",
  itemID = "Show More tap",
  itemName = "Show More CTA - tap",
  customAttributes = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
  )
)
