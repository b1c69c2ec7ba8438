/*
 * Describes the analytics event for a confirmed order: five optional order fields become named
 * extra parameters of a TrackingEvent with fixed category, trigger and action labels, and each
 * value first passes through valueOrNotAvailable.
 */
package app.tracking4

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

/**
 * The parameter map is built in the superclass call, so a copy() with new fields builds a fresh
 * map.
 */
data class OrderConfirmationAction(
    val orderId: String?,
    val orderValue: PriceLegacy?,
    val orderType: String?,
    val orderPayment: String?,
    val orderCustomerId: String?,
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.SHOP_ORDER_CONFIRMED
) : TrackingEvent(
    trackingScreen = trackingScreen,
    extraParameters = mapOf(
        AnalyticsParameter.ORDER_ID.parameterName to valueOrNotAvailable(orderId),
        AnalyticsParameter.ORDER_VALUE.parameterName to valueOrNotAvailable(orderValue?.amount.toString()),
        AnalyticsParameter.ORDER_TYPE.parameterName to valueOrNotAvailable(orderType),
        AnalyticsParameter.ORDER_PAYMENT.parameterName to valueOrNotAvailable(orderPayment),
        AnalyticsParameter.ORDER_CUSTOMER_ID.parameterName to valueOrNotAvailable(orderCustomerId)
    ),
    eventCategory = "Order Confirmation",
    eventTrigger = "order_confirmation",
    eventAction = "Order Confirmation"
)
