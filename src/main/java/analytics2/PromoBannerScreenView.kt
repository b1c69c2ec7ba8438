/*
 * Builds the screen-shown analytics event for the promo banner from its screen designation, the
 * shown action and two formatted user attributes.
 */
package analytics2

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.formatBoolean
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDateTime
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import org.threeten.bp.LocalDate

/**
 * The extra map is fixed at two entries on every instance, with each nullable argument formatted
 * by the matching formatter before it is stored.
 */
class PromoBannerScreenView(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: LocalDate? = null
) : AnalyticsEvent(
    screen = AnalyticsScreen.PROMO_BANNER.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value,
    extra = mapOf(
        "user.upcoming_booking" to upcomingBooking.formatBoolean(),
        "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime()
    )
)
