/*
 * Success counterpart of RegisterVoucherFailAction: same constructor and the same three
 * parameters, differing only in eventCategory and eventTrigger.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent

/**
 * Screen is not passed, so TrackingEvent's default screen applies, as it does for the fail event.
 */
data class RegisterVoucherSuccessAction(
  private val source: String?,
  private val productId: String?,
  private val voucherCode: String?
) : TrackingEvent(
  eventCategory = "Registered Box Success",
  eventTrigger = "registered_box_success",
  extraParameters = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
    AnalyticsParameter.PRODUCT_BOX_CODE.parameterName to valueOrNotAvailable(voucherCode),
    AnalyticsParameter.SOURCE.parameterName to valueOrNotAvailable(source)
  )
)
