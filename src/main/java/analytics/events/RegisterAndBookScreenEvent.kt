/*
 * Builds the analytics event for the register-and-book screen being shown, with the same two
 * booking fields as the buy-gifts event.
 */
package analytics.events

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.formatBoolean
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDateTime
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import org.threeten.bp.LocalDate

/**
 * The extra keys match the buy-gifts event exactly, so both screens report booking data under the
 * same names; only the screen designation differs.
 */
class RegisterAndBookScreenEvent(upcomingBooking : Boolean? = null,
                                 upcomingBookingDate : LocalDate? = null) : AnalyticsEvent(
    screen = AnalyticsScreen.REGISTER_AND_BOOK.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value,
    extra = mapOf(
        "user.upcoming_booking" to upcomingBooking.formatBoolean(),
        "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime()
    )
)
