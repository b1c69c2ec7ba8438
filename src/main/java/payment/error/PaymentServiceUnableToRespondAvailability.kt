/*
 * Tracking event sent when payment service availability cannot be determined; it fixes the
 * category, trigger and action texts and attaches the service name as the only extra analytics
 * parameter.
 */
package payment.error

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * The screen defaults to SHOP_ACTIVITY_DETAIL unless a caller passes another.
 */
data class PaymentServiceUnableToRespondAvailability(
    private val serviceName: String,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.SHOP_ACTIVITY_DETAIL,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Impossible to determine if payment service is available",
    eventTrigger = "impossible_to_determine_if_payment_service_is_available",
    eventAction = "Impossible to determine if payment service is available",
    extraParameters = mapOf(
        AnalyticsParameter.PAYMENT_SERVICE_NAME.parameterName to serviceName,
    ),
)
