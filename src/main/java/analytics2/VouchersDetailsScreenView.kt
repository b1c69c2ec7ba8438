package analytics2

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import ye0.e_2

/**
 * Also reports the VOUCHERS designation, so this details view shares its screen value with both
 * other voucher views.
 */
class VouchersDetailsScreenView(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: e_2? = null
) : AnalyticsEvent(
    screen = AnalyticsScreen.VOUCHERS.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value,
    additionalData = mapOf(
        "user.upcoming_booking" to AnalyticsEvent.formatBoolean(upcomingBooking),
        "user.upcoming_booking_date" to AnalyticsEvent.formatDateTime(upcomingBookingDate)
    )
)
