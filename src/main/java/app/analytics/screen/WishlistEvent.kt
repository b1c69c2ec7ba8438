package app.analytics.screen

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import ye0.e_2

/**
 * The unnamed second argument binds by position, so keep it second; page repeats the wishlist
 * designation, unlike the shop events.
 */
class WishlistEvent(upcomingBooking: Boolean? = null, upcomingBookingDate: e_2? = null) : AnalyticsEvent(
    event = AnalyticsScreen.WISHLIST.analyticsDesignation,
    AnalyticsEvent.ValueFormatter.ScreenEventKind.SCREEN_SHOWN.value,
    type = AnalyticsEvent.ValueFormatter.ScreenEventType.SCREEN_SHOWN.value,
    page = AnalyticsScreen.WISHLIST.analyticsDesignation,
    eventCtx = mapOf("user.upcoming_booking" to AnalyticsEvent.ValueFormatter.formatBoolean(upcomingBooking),
                     "user.upcoming_booking_date" to AnalyticsEvent.ValueFormatter.formatDateTime(upcomingBookingDate))
)
