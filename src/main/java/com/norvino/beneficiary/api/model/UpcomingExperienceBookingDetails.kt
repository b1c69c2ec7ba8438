package com.norvino.beneficiary.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ye0.j_2

@Serializable
data class UpcomingExperienceBookingDetails(
    @SerialName("isCancellable")
    val isCancellable: Boolean,
    @SerialName("dateFrom")
    @Contextual
    val dateFrom: j_2,
    @SerialName("status")
    val status: String,
    @SerialName("cancellationPolicyDays")
    val cancellationPolicyDays: Float? = null,
    @SerialName("cancellableUntilDate")
    @Contextual
    val cancellableUntilDate: j_2? = null,
    @SerialName("createdAt")
    @Contextual
    val createdAt: j_2? = null,
    @SerialName("dateTo")
    @Contextual
    val dateTo: j_2? = null,
)
