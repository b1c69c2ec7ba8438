/*
 * Records a screen-shown analytics event for the wishlist screen, with the upcoming-booking flag
 * and booking date as extras.
 */
package app.analytics.screen

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.formatBoolean
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDateTime
import org.threeten.bp.LocalDate

class WishlistEvent(upcomingBooking: Boolean? = null, upcomingBookingDate: LocalDate? = null) : AnalyticsEvent(
    screen = AnalyticsScreen.WISHLIST.analyticsDesignation,
    AnalyticsEvent.ValueFormatter.ScreenEventKind.SCREEN_SHOWN.value,
    action = AnalyticsEvent.ValueFormatter.ScreenEventType.SCREEN_SHOWN.value,
    label = AnalyticsScreen.WISHLIST.analyticsDesignation,
    extra = mapOf("user.upcoming_booking" to upcomingBooking.formatBoolean(),
                     "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime())
)
