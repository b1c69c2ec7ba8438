/*
 * Describes an exchange tap event, on the box options screen unless another is given, with the
 * product id as its only box id parameter.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class ExchangeVoucherRequestedAction(
  private val productId: String?,
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_OPTIONS,
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Exchange Tap",
  eventTrigger = "exchange_tap",
  extraParameters = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
  )
)
