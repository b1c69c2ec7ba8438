/*
 * Builds the screen-shown analytics event for booking confirmation, supplying its screen
 * designation, the shown action and two user attributes to the AnalyticsEvent constructor.
 */
package analytics2

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.formatBoolean
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDateTime
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import org.threeten.bp.LocalDate

/**
 * The two keys are fixed strings that are present on every instance, and the nullable arguments
 * reach the map only after the matching formatter runs.
 */
class BookingConfirmationScreenView(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: LocalDate? = null
) : AnalyticsEvent(
    screen = AnalyticsScreen.BOOKING_CONFIRMATION.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value,
    extra = mapOf(
        "user.upcoming_booking" to upcomingBooking.formatBoolean(),
        "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime()
    )
)
