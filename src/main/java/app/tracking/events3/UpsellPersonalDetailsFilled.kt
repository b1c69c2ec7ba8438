/*
 * Describes the booking event for filling in personal details during an upsell booking. The data
 * class hands its voucher id, current activity booking, locale and booking type to
 * buildUpsellParameters. That function reads the booking's fields and returns the extra parameter
 * map passed to TrackingEvent.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.booking.toAvailability
import booking2.BookingType
import app.state.CurrentActivityBooking
import app.tracking3.TrackingEvent
import app.voucher.support.availabilityStatus
import app.voucher.support.remainingDays
import java.util.Locale

/**
 * No eventAction or eventLabel is passed, so both take whatever defaults TrackingEvent declares.
 */
data class UpsellPersonalDetailsFilled(
    val voucherId: String?,
    val currentActivityBooking: CurrentActivityBooking?,
    val acceptedTerms: Boolean?,
    val acceptedSharePersonalInfo: Boolean?,
    val locale: Locale,
    val bookingType: BookingType?,
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Personal Details Filled",
    eventTrigger = "booking_personal_details_filled",
    extraParameters = buildUpsellParameters(
        voucherId = voucherId,
        currentActivityBooking = currentActivityBooking,
        locale = locale,
        bookingType = bookingType
    )
)

/**
 * The body runs inside with(TrackingEvent), so valueOrNotAvailable, arrivalDateString and
 * availabilityLabel resolve on TrackingEvent's companion, as they do unqualified inside the event
 * constructors.
 */
private fun buildUpsellParameters(
    voucherId: String?,
    currentActivityBooking: CurrentActivityBooking?,
    locale: Locale,
    bookingType: BookingType?
) = with(TrackingEvent) {
    /**
     * Every value is read through a safe call on currentActivityBooking, so a null booking still
     * yields all nine keys. Extra nights and price fall back to the text "0", but included nights
     * calls toString on a nullable Int. So a null booking sends "0" extra nights and "null"
     * included nights. The availability status is converted with toAvailability before
     * availabilityLabel labels it.
     */
    mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(voucherId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(currentActivityBooking?.activityId),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to valueOrNotAvailable(arrivalDateString(currentActivityBooking?.selectedDate)),
        AnalyticsParameter.PRODUCT_CHECKOUT_DATE.parameterName to valueOrNotAvailable(arrivalDateString(currentActivityBooking?.checkOutDate)),
        AnalyticsParameter.PRODUCT_INCLUDED_NIGHTS.parameterName to valueOrNotAvailable(currentActivityBooking?.bookingDuration.toString()),
        AnalyticsParameter.PRODUCT_EXTRA_NIGHTS.parameterName to
            valueOrNotAvailable((currentActivityBooking?.remainingDays()?.toString() ?: "0")),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to
            valueOrNotAvailable(availabilityLabel(currentActivityBooking?.availabilityStatus()?.toAvailability())),
        AnalyticsParameter.PRODUCT_PRICE.parameterName to
            valueOrNotAvailable((currentActivityBooking?.activityPrice?.formatCurrency(locale) ?: "0")),
        AnalyticsParameter.PRODUCT_BOOKING_TYPE.parameterName to valueOrNotAvailable(bookingType?.value)
    )
}
