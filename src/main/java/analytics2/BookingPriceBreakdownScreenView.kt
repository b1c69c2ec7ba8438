/*
 * Builds the screen-shown analytics event for the booking price breakdown from its screen
 * designation, the shown action and two formatted user attributes.
 */
package analytics2

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.formatBoolean
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDateTime
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import org.threeten.bp.LocalDate

/**
 * A call with no arguments still produces both extra entries, since each parameter defaults to
 * null before it is formatted into the map.
 */
class BookingPriceBreakdownScreenView(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: LocalDate? = null
) : AnalyticsEvent(
    screen = AnalyticsScreen.BOOKING_PRICE_BREAKDOWN.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value,
    extra = mapOf(
        "user.upcoming_booking" to upcomingBooking.formatBoolean(),
        "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime()
    )
)
