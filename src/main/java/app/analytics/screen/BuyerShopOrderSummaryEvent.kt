package app.analytics.screen

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.formatBoolean
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDateTime
import org.threeten.bp.LocalDate

/**
 * Screen-shown event for the buyer shop order summary; both user context keys appear even with
 * null arguments.
 */
class BuyerShopOrderSummaryEvent(upcomingBooking: Boolean? = null, upcomingBookingDate: LocalDate? = null) : AnalyticsEvent(
    screen = AnalyticsScreen.BUYER_SHOP_ORDER_SUMMARY.analyticsDesignation,
    action = AnalyticsEvent.ValueFormatter.ScreenEventType.SCREEN_SHOWN.value,
    extra = mapOf("user.upcoming_booking" to upcomingBooking.formatBoolean(),
            "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime())
)
