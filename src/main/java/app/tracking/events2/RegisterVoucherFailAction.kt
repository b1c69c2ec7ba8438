/*
 * Reports a failed box registration with the box id, box code and source, each passed through
 * valueOrNotAvailable.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent

/**
 * No trackingScreen is passed, so the screen comes from TrackingEvent's default.
 */
data class RegisterVoucherFailAction(
  private val source: String?,
  private val productId: String?,
  private val voucherCode: String?
) : TrackingEvent(
  eventCategory = "Registered Box Fail",
  eventTrigger = "registered_box_fail",
  extraParameters = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
    AnalyticsParameter.PRODUCT_BOX_CODE.parameterName to valueOrNotAvailable(voucherCode),
    AnalyticsParameter.SOURCE.parameterName to valueOrNotAvailable(source)
  )
)
