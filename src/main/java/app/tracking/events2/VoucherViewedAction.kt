package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Reports a box view under BOX_DETAILS by default; a null productId still yields a PRODUCT_BOX_ID
 * entry.
 */
data class VoucherViewedAction(
  private val productId: String?,
  override val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS,
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventName = "Box Viewed",
  contentType = "box_viewed",
  customAttributes = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
  )
)
