package analytics2

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import ye0.e_2

/**
 * Screen-shown event for the promo banner; null booking values still produce both keys through the
 * shared formatters.
 */
class PromoBannerScreenView(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: e_2? = null
) : AnalyticsEvent(
    screen = AnalyticsScreen.PROMO_BANNER.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value,
    additionalData = mapOf(
        "user.upcoming_booking" to AnalyticsEvent.formatBoolean(upcomingBooking),
        "user.upcoming_booking_date" to AnalyticsEvent.formatDateTime(upcomingBookingDate)
    )
)
