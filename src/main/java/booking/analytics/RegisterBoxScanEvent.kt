/*
 * Builds the analytics event sent when the register-box scan screen is shown, with the same
 * upcoming-booking extras as the register-box event.
 */
package booking.analytics

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.formatBoolean
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDateTime
import org.threeten.bp.LocalDate

/**
 * Only the screen designation differs from RegisterBoxEvent; the action and the two extra keys are
 * identical.
 */
class RegisterBoxScanEvent(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: LocalDate? = null,
) : AnalyticsEvent(
    screen = AnalyticsScreen.REGISTER_BOX_SCAN.analyticsDesignation,
    action = AnalyticsEvent.ValueFormatter.ScreenEventType.SCREEN_SHOWN.value,
    extra = mapOf(
        "user.upcoming_booking" to upcomingBooking.formatBoolean(),
        "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime(),
    ),
)
