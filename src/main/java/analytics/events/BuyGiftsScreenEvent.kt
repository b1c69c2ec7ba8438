package analytics.events

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.Companion.ScreenEventType
import ye0.e_2

/**
 * Screen-shown event for the gift purchase screen; both booking properties are formatted even when
 * left null.
 */
class BuyGiftsScreenEvent(upcomingBooking : Boolean? = null, upcomingBookingDate : e_2? = null) : AnalyticsEvent(
    eventName = AnalyticsScreen.BUY_GIFTS.analyticsDesignation,
    eventType = ScreenEventType.SCREEN_SHOWN.value,
    properties = mapOf(
        "user.upcoming_booking" to AnalyticsEvent.formatBoolean(upcomingBooking),
        "user.upcoming_booking_date" to AnalyticsEvent.formatDateTime(upcomingBookingDate)
    )
)
