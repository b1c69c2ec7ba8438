package app.analytics.screen

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import ye0.e_2

/**
 * Screen-shown event for buyer shop customer details; booking flag and date go through the shared
 * formatters, null included.
 */
class BuyerShopCustomerDetailsEvent(upcomingBooking: Boolean? = null, upcomingBookingDate: e_2? = null) : AnalyticsEvent(
    event = AnalyticsScreen.BUYER_SHOP_CUSTOMER_DETAILS.analyticsDesignation,
    type = AnalyticsEvent.ValueFormatter.ScreenEventType.SCREEN_SHOWN.value,
    eventCtx = mapOf("user.upcoming_booking" to AnalyticsEvent.ValueFormatter.formatBoolean(upcomingBooking),
            "user.upcoming_booking_date" to AnalyticsEvent.ValueFormatter.formatDateTime(upcomingBookingDate))
)
