package booking.analytics

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import ye0.e_2

/**
 * Screen-shown event for the register box screen; both attributes are always sent, each passed
 * through ValueFormatter even when its argument is null.
 */
class RegisterBoxEvent(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: e_2? = null,
) : AnalyticsEvent(
    screenDesignation = AnalyticsScreen.REGISTER_BOX.analyticsDesignation,
    type = ValueFormatter.ScreenEventType.SCREEN_SHOWN.value,
    customCustomerAttributes = mapOf(
        "user.upcoming_booking" to ValueFormatter.formatBoolean(upcomingBooking),
        "user.upcoming_booking_date" to ValueFormatter.formatDateTime(upcomingBookingDate),
    ),
)
