package app.tracking.events3

import app.activitybooking.bookingAvailabilityStatus
import app.activitybooking.melveToCount
import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.booking.toAvailability
import booking2.BookingType
import app.state.CurrentActivityBooking
import app.tracking3.TrackingEvent
import java.util.Locale

/**
 * Same parameter set as PaymentMethodSelected; failureCode and failureReason are accepted but not
 * put into analyticsParameters. The positional label is "Payment Method Failed" while the action
 * names the payment URL request.
 */
internal data class RequestPaymentUrlFailed(
    private val voucherId: String?,
    private val currentActivityBooking: CurrentActivityBooking?,
    private val failureCode: String?,
    private val failureReason: String?,
    private val locale: Locale,
    private val bookingType: BookingType?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_PAYMENT_WEBVIEW,
) : TrackingEvent(
    screen = trackingScreen,
    category = "Booking Funnel",
    action = "request_payment_url_failed",
    "Payment Method Failed",
    "Payment Method Failed",
    analyticsParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to voucherId.valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to currentActivityBooking?.activityId.valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to
            currentActivityBooking?.selectedDate.arrivalDateString().valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_CHECKOUT_DATE.parameterName to
            currentActivityBooking?.checkOutDate.arrivalDateString().valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_INCLUDED_NIGHTS.parameterName to
            currentActivityBooking?.bookingDuration.toString().valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_EXTRA_NIGHTS.parameterName to (currentActivityBooking?.melveToCount()?.toString() ?: "0").valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to
            currentActivityBooking?.bookingAvailabilityStatus()
                ?.toAvailability()
                .label()
                .valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_PRICE.parameterName to
            (currentActivityBooking?.activityPrice?.format(locale) ?: "0").valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_BOOKING_TYPE.parameterName to
            bookingType?.value.valueOrNotAvailable(),
    ),
)
