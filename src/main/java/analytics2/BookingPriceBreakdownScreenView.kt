package analytics2

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import ye0.e_2

/**
 * Screen-shown event for the price breakdown; the upcoming booking flag and date default to null
 * and are sent through the shared formatters.
 */
class BookingPriceBreakdownScreenView(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: e_2? = null
) : AnalyticsEvent(
    screen = AnalyticsScreen.BOOKING_PRICE_BREAKDOWN.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value,
    additionalData = mapOf(
        "user.upcoming_booking" to AnalyticsEvent.formatBoolean(upcomingBooking),
        "user.upcoming_booking_date" to AnalyticsEvent.formatDateTime(upcomingBookingDate)
    )
)
