/*
 * Builds the analytics event for a failed activity booking, passing TrackingEvent a fixed category
 * and trigger with six parameters: the product, activity, availability and arrival date fields
 * plus the failure code and message.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import com.norvino.beneficiary.domain.legacy.model.DateAvailability.AvailabilityStatus
import java.util.Locale
import org.threeten.bp.LocalDate

/**
 * Without an explicit screen the event is attributed to ACTIVITY_BOOKING_REVIEW. The availability
 * name is lowercased with the device's default locale, so its text can differ between locales;
 * errorCode and errorMessage are non-null yet still pass through valueOrNotAvailable like the
 * nullable fields.
 */
internal data class BookingFailed(
    private val productId: String?,
    private val activityId: String?,
    private val availability: AvailabilityStatus?,
    private val arrivalDate: LocalDate?,
    private val errorCode: String,
    private val errorMessage: String,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.ACTIVITY_BOOKING_REVIEW,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Failed",
    eventTrigger = "booking_failed",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to valueOrNotAvailable((availability?.name?.lowercase(Locale.getDefault()))),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to arrivalDateString(arrivalDate),
        AnalyticsParameter.PRODUCT_BOOKING_FAILURE_CODE.parameterName to valueOrNotAvailable(errorCode),
        AnalyticsParameter.PRODUCT_BOOKING_FAILURE_REASON.parameterName to valueOrNotAvailable(errorMessage),
    ),
)
