/*
 * Holds a booking's dates and cancellation terms; only dateFrom and isCancellable are required,
 * and the other fields default to null when absent.
 */
package com.norvino.beneficiary.api.model

import org.threeten.bp.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Each Contextual date needs an OffsetDateTime serializer registered in the serializers module
 * used for encoding and decoding.
 */
@Serializable
data class BookingDetails(
    @Contextual val dateFrom: OffsetDateTime,
    val isCancellable: Boolean,
    @Contextual val dateTo: OffsetDateTime? = null,
    val status: String ?= null,
    @Contextual val cancellableUntilDate: OffsetDateTime? = null
)
