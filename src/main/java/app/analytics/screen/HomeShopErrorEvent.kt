/*
 * Records a screen-shown analytics event for the home shop error screen, attaching the user's
 * upcoming-booking flag and booking date as extras.
 */
package app.analytics.screen

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.formatBoolean
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDateTime
import org.threeten.bp.LocalDate

class HomeShopErrorEvent(upcomingBooking: Boolean? = null, upcomingBookingDate: LocalDate? = null) : AnalyticsEvent(
    screen = AnalyticsScreen.HOME_SHOP_ERROR.analyticsDesignation,
    action = AnalyticsEvent.ValueFormatter.ScreenEventType.SCREEN_SHOWN.value,
    extra = mapOf("user.upcoming_booking" to upcomingBooking.formatBoolean(),
            "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime())
)
