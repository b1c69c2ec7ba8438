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
 * Booking funnel step sent when the review details of an upsell booking are shown; it carries the
 * same parameters as the other funnel events ([UpsellBillingDetailsFilled]), on the review details
 * screen.
 */
internal data class UpsellFormDetailsReviewed(
    private val code: String?,
    private val info: CurrentActivityBooking?,
    private val language: Locale,
    private val bookingMode: BookingType?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_REVIEW_DETAILS,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Funnel",
    eventTrigger = "booking_details_reviewed",
    "Booking Details Reviewed",
    "Booking Details Reviewed",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(code),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(info?.activityId),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to
            valueOrNotAvailable(arrivalDateString(info?.selectedDate)),
        AnalyticsParameter.PRODUCT_CHECKOUT_DATE.parameterName to
            valueOrNotAvailable(arrivalDateString(info?.checkOutDate)),
        AnalyticsParameter.PRODUCT_INCLUDED_NIGHTS.parameterName to
            valueOrNotAvailable(info?.bookingDuration.toString()),
        AnalyticsParameter.PRODUCT_EXTRA_NIGHTS.parameterName to valueOrNotAvailable((info?.remainingDays()?.toString() ?: "0")),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to
            valueOrNotAvailable(availabilityLabel(info?.availabilityStatus()
                ?.toAvailability())),
        AnalyticsParameter.PRODUCT_PRICE.parameterName to
            valueOrNotAvailable((info?.activityPrice?.formatCurrency(language) ?: "0")),
        AnalyticsParameter.PRODUCT_BOOKING_TYPE.parameterName to
            valueOrNotAvailable(bookingMode?.value),
    ),
)
