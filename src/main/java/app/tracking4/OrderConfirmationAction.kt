package app.tracking4

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

/**
 * The tracking map is built from the constructor values when the object is created, so copy() with
 * new values builds a new map. Absent values go through valueOrNotAvailable rather than being left
 * out, so the five keys are always there.
 */
data class OrderConfirmationAction(
    val orderId: String?,
    val orderValue: PriceLegacy?,
    val orderType: String?,
    val orderPayment: String?,
    val orderCustomerId: String?,
    override val trackingScreen: AnalyticsScreen = AnalyticsScreen.SHOP_ORDER_CONFIRMED
) : TrackingEvent(
    trackingScreen = trackingScreen,
    trackingData = mapOf(
        AnalyticsParameter.ORDER_ID.parameterName to orderId.valueOrNotAvailable(),
        AnalyticsParameter.ORDER_VALUE.parameterName to orderValue?.amount.toString().valueOrNotAvailable(),
        AnalyticsParameter.ORDER_TYPE.parameterName to orderType.valueOrNotAvailable(),
        AnalyticsParameter.ORDER_PAYMENT.parameterName to orderPayment.valueOrNotAvailable(),
        AnalyticsParameter.ORDER_CUSTOMER_ID.parameterName to orderCustomerId.valueOrNotAvailable()
    ),
    trackingModule = "Order Confirmation",
    trackingAction = "order_confirmation",
    trackingName = "Order Confirmation"
)
