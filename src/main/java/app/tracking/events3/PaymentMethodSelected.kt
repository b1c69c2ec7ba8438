/*
 * Builds the booking-funnel event sent when a payment method is picked, reading every product
 * parameter from the current activity booking at construction. Besides the category and trigger,
 * two positional labels fill TrackingEvent's fourth and fifth parameters, which compiles because
 * the three named arguments before them stand in their own positions. Dates pass through
 * arrivalDateString and then valueOrNotAvailable, and availability goes from availabilityStatus()
 * through toAvailability() to availabilityLabel.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.booking.toAvailability
import app.voucher.support.availabilityStatus
import app.voucher.support.remainingDays
import booking2.BookingType
import app.state.CurrentActivityBooking
import app.tracking3.TrackingEvent
import java.util.Locale

/**
 * With a null booking, extra nights and price fall back to "0", while included nights becomes the
 * string "null", since toString() on a null value returns that text rather than null. The locale
 * is used only to format the price.
 */
internal data class PaymentMethodSelected(
    private val voucherId: String?,
    private val currentActivityBooking: CurrentActivityBooking?,
    private val paymentMethod: String?,
    private val locale: Locale,
    private val bookingType: BookingType?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_PAYMENT_DETAILS,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Funnel",
    eventTrigger = "payment_method_selected",
    "Payment Method Selected",
    "Payment Method Selected",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(voucherId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(currentActivityBooking?.activityId),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to
            valueOrNotAvailable(arrivalDateString(currentActivityBooking?.selectedDate)),
        AnalyticsParameter.PRODUCT_CHECKOUT_DATE.parameterName to
            valueOrNotAvailable(arrivalDateString(currentActivityBooking?.checkOutDate)),
        AnalyticsParameter.PRODUCT_INCLUDED_NIGHTS.parameterName to
            valueOrNotAvailable(currentActivityBooking?.bookingDuration.toString()),
        AnalyticsParameter.PRODUCT_EXTRA_NIGHTS.parameterName to valueOrNotAvailable((currentActivityBooking?.remainingDays()?.toString() ?: "0")),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to
            valueOrNotAvailable(availabilityLabel(currentActivityBooking?.availabilityStatus()
                ?.toAvailability())),
        AnalyticsParameter.PRODUCT_PRICE.parameterName to
            valueOrNotAvailable((currentActivityBooking?.activityPrice?.formatCurrency(locale) ?: "0")),
        AnalyticsParameter.PRODUCT_BOOKING_TYPE.parameterName to
            valueOrNotAvailable(bookingType?.value),
    ),
)
