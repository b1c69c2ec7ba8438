package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * itemID and itemName both read "Box Viewed"; contentType is the only field that identifies this
 * click.
 */
data class AboutThisVoucherClicked(
  private val productId: String?,
  override val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventName = "Menu Items",
  contentType = "about_this_box_click",
  itemID = "Box Viewed",
  itemName = "Box Viewed",
  customAttributes = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
  )
)
