/*
 * Builds a screen-shown analytics event that reports the VOUCHERS screen designation, the shown
 * action and two user attributes to AnalyticsEvent.
 */
package analytics2

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.formatBoolean
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDateTime
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import org.threeten.bp.LocalDate

/**
 * Both arguments default to null, yet both extra keys are always present, and each value passes
 * through its type's formatter.
 */
class VouchersDetailsScreenView(
    upcomingBooking: Boolean? = null,
    upcomingBookingDate: LocalDate? = null
) : AnalyticsEvent(
    screen = AnalyticsScreen.VOUCHERS.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value,
    extra = mapOf(
        "user.upcoming_booking" to upcomingBooking.formatBoolean(),
        "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime()
    )
)
