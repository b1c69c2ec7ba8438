package analytics.events

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.Companion.ScreenEventType
import ye0.e_2

/**
 * Screen-shown event for the register-and-book screen, carrying the same upcoming-booking
 * properties as the gift screen.
 */
class RegisterAndBookScreenEvent(upcomingBooking : Boolean? = null,
                                 upcomingBookingDate : e_2? = null) : AnalyticsEvent(
    eventName = AnalyticsScreen.REGISTER_AND_BOOK.analyticsDesignation,
    eventType = ScreenEventType.SCREEN_SHOWN.value,
    properties = mapOf(
        "user.upcoming_booking" to AnalyticsEvent.formatBoolean(upcomingBooking),
        "user.upcoming_booking_date" to AnalyticsEvent.formatDateTime(upcomingBookingDate)
    )
)
