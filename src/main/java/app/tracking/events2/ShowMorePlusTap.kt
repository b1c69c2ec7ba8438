package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * The voucherCode is reported under PRODUCT_BOX_ID, not PRODUCT_BOX_CODE; only itemName differs
 * from ShowMoreTap.
 */
data class ShowMorePlusTap(
  private val voucherCode: String?,
  override val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventName = "Menu Items",
  contentType = "showMore_tapped",
  itemID = "Show More tap",
  itemName = "SBX Plus Show More CTA - tap",
  customAttributes = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(voucherCode)
  )
)
