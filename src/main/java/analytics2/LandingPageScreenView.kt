/*
 * Builds the screen-shown analytics event for the landing page, handing its screen designation,
 * the shown action and two user attributes to the base constructor.
 */
package analytics2

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.formatBoolean
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDateTime
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import org.threeten.bp.LocalDate

/**
 * Omitted arguments stay null, but both keys still go into the extra map after the boolean and
 * date formatters run.
 */
class LandingPageScreenView(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: LocalDate? = null
) : AnalyticsEvent(
    screen = AnalyticsScreen.LANDING_PAGE.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value,
    extra = mapOf(
        "user.upcoming_booking" to upcomingBooking.formatBoolean(),
        "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime()
    )
)
