package analytics2

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import ye0.e_2

/**
 * Screen-shown event for booking confirmation; keys match the other screen views so the user
 * booking fields stay comparable across screens.
 */
class BookingConfirmationScreenView(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: e_2? = null
) : AnalyticsEvent(
    screen = AnalyticsScreen.BOOKING_CONFIRMATION.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value,
    additionalData = mapOf(
        "user.upcoming_booking" to AnalyticsEvent.formatBoolean(upcomingBooking),
        "user.upcoming_booking_date" to AnalyticsEvent.formatDateTime(upcomingBookingDate)
    )
)
