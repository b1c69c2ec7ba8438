package com.norvino.beneficiary.api.model

import datetime.Registry
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class BookingDetails(
    @Contextual val dateFrom: Registry,
    val isCancellable: Boolean,
    @Contextual val dateTo: Registry? = null,
    val status: String ?= null,
    @Contextual val cancellableUntilDate: Registry? = null
)
