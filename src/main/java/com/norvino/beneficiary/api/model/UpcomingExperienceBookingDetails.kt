/*
 * Serializable model of an upcoming experience booking: whether it can be cancelled, its status,
 * its cancellation window and its date range.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime

@Serializable
data class UpcomingExperienceBookingDetails(
    @SerialName("isCancellable")
    val isCancellable: Boolean,
    @SerialName("dateFrom")
    @Contextual
    val dateFrom: OffsetDateTime,
    @SerialName("status")
    val status: String,
    @SerialName("cancellationPolicyDays")
    val cancellationPolicyDays: Float? = null,
    @SerialName("cancellableUntilDate")
    @Contextual
    val cancellableUntilDate: OffsetDateTime? = null,
    @SerialName("createdAt")
    @Contextual
    val createdAt: OffsetDateTime? = null,
    @SerialName("dateTo")
    @Contextual
    val dateTo: OffsetDateTime? = null,
)
