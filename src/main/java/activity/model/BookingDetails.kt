/*
 * Holds one booking's cancellability, date range, status and optional cancellation deadline in a
 * serializable form.
 */
package activity.model

import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalDate
import app.voucher3.BookingStatus
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs contextual serializers for the threeten date types registered in the format's
 * module, and fields with defaults may be missing from the input.
 */
@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.model.BookingDetails")
data class BookingDetails(
	val isCancellable: Boolean,
	@Contextual val dateFrom: LocalDate,
	@Contextual val dateTo: LocalDate? = null,
	val status: BookingStatus,
	val statusRaw: String = "",
	val cancellationPolicyDays: Float? = null,
	@Contextual val cancellableUntilDate: LocalDateTime? = null
)
