package analytics2

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import ye0.e_2

/**
 * Screen-shown event for the landing page; the two user keys are the same set every screen view in
 * this package sends.
 */
class LandingPageScreenView(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: e_2? = null
) : AnalyticsEvent(
    screen = AnalyticsScreen.LANDING_PAGE.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value,
    additionalData = mapOf(
        "user.upcoming_booking" to AnalyticsEvent.formatBoolean(upcomingBooking),
        "user.upcoming_booking_date" to AnalyticsEvent.formatDateTime(upcomingBookingDate)
    )
)
