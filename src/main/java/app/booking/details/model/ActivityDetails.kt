package app.booking.details.model

/**
 * Booking-button state and labels of the activity details for the selected dates.
 */
data class ActivityDetails(
    val isButtonEnabled: Boolean,
    val isDisabledFirstButton: Boolean,
    val startDate: String,
    val price: String,
    val durationText: String
)
