package app.analytics.screen

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import ye0.e_2

/**
 * Screen-shown event for the home shop screen; context keys are always included, formatted from
 * possibly null arguments.
 */
class HomeShopEvent(upcomingBooking: Boolean? = null, upcomingBookingDate: e_2? = null) : AnalyticsEvent(
    event = AnalyticsScreen.HOME_SHOP.analyticsDesignation,
    type = AnalyticsEvent.ValueFormatter.ScreenEventType.SCREEN_SHOWN.value,
    eventCtx = mapOf("user.upcoming_booking" to AnalyticsEvent.ValueFormatter.formatBoolean(upcomingBooking),
            "user.upcoming_booking_date" to AnalyticsEvent.ValueFormatter.formatDateTime(upcomingBookingDate))
)
