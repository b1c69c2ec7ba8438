package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import com.norvino.beneficiary.domain.legacy.model.DateAvailability.AvailabilityStatus
import java.util.Locale
import ye0.e_2

/**
 * Availability is the enum name lowercased with the device default locale, so the same status may
 * be reported differently from BookingConfirmed. Default screen is the booking review screen.
 */
internal data class BookingFailed(
    private val productId: String?,
    private val activityId: String?,
    private val availability: AvailabilityStatus?,
    private val arrivalDate: e_2?,
    private val errorCode: String,
    private val errorMessage: String,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.ACTIVITY_BOOKING_REVIEW,
) : TrackingEvent(
    screen = trackingScreen,
    category = "Booking Failed",
    action = "booking_failed",
    analyticsParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to productId.valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to activityId.valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to (availability?.name?.lowercase(Locale.getDefault())).valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to arrivalDate.arrivalDateString(),
        AnalyticsParameter.PRODUCT_BOOKING_FAILURE_CODE.parameterName to errorCode.valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_BOOKING_FAILURE_REASON.parameterName to errorMessage.valueOrNotAvailable(),
    ),
)
