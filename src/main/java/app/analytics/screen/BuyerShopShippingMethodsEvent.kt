package app.analytics.screen

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import ye0.e_2

/**
 * Screen-shown event for buyer shop shipping methods; null arguments are formatted, not dropped,
 * so both context keys exist.
 */
class BuyerShopShippingMethodsEvent(upcomingBooking: Boolean? = null, upcomingBookingDate: e_2? = null) : AnalyticsEvent(
    event = AnalyticsScreen.BUYER_SHOP_SHIPPING_METHODS.analyticsDesignation,
    type = AnalyticsEvent.ValueFormatter.ScreenEventType.SCREEN_SHOWN.value,
    eventCtx = mapOf("user.upcoming_booking" to AnalyticsEvent.ValueFormatter.formatBoolean(upcomingBooking),
            "user.upcoming_booking_date" to AnalyticsEvent.ValueFormatter.formatDateTime(upcomingBookingDate))
)
