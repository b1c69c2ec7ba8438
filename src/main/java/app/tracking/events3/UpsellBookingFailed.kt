package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.booking.toAvailability
import app.voucher.support.availabilityStatus
import app.voucher.support.remainingDays
import app.state.CurrentActivityBooking
import app.tracking3.TrackingEvent
import java.util.Locale

/**
 * Sent when a paid upsell booking ends in a status other than a successful one (see
 * BookingPaymentMethodsViewModel.confirmBooking); same product parameters as PaymentMethodSelected
 * plus the raw booking status.
 */
internal data class UpsellBookingFailed(
    private val bookingId: String?,
    private val currentBookingType: CurrentActivityBooking?,
    private val status: String?,
    private val locale: Locale,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_PAYMENT_WEBVIEW,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Funnel",
    eventTrigger = "upsell_booking_failed",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(bookingId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(currentBookingType?.activityId),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to
            valueOrNotAvailable(arrivalDateString(currentBookingType?.selectedDate)),
        AnalyticsParameter.PRODUCT_CHECKOUT_DATE.parameterName to
            valueOrNotAvailable(arrivalDateString(currentBookingType?.checkOutDate)),
        AnalyticsParameter.PRODUCT_INCLUDED_NIGHTS.parameterName to
            valueOrNotAvailable(currentBookingType?.bookingDuration.toString()),
        AnalyticsParameter.PRODUCT_EXTRA_NIGHTS.parameterName to valueOrNotAvailable((currentBookingType?.remainingDays()?.toString() ?: "0")),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to
            valueOrNotAvailable(availabilityLabel(currentBookingType?.availabilityStatus()
                ?.toAvailability())),
        AnalyticsParameter.PRODUCT_PRICE.parameterName to
            valueOrNotAvailable((currentBookingType?.activityPrice?.formatCurrency(locale) ?: "0")),
        AnalyticsParameter.PRODUCT_BOOKING_STATUS.parameterName to valueOrNotAvailable(status),
    ),
)
